package com.cm.gags.video.player;

import android.media.MediaPlayer;

/**
 * Hands the decoder's buffering on to the core's listener.
 */
class PlayerBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    private final GGPlayerCore core;

    PlayerBufferingListener(GGPlayerCore core) {
        this.core = core;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (core.listener != null) {
            core.listener.onBufferingUpdate(percent);
        }
    }
}
