package com.cm.gags.video.player;

import android.media.MediaPlayer;

/**
 * Hands the decoder's completion on to the core's listener.
 */
class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    private final GGPlayerCore core;

    PlayerCompletionListener(GGPlayerCore core) {
        this.core = core;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (core.listener != null) {
            core.listener.onCompletion();
        }
    }
}
