package com.cm.gags.video.player;

import android.media.MediaPlayer;

/**
 * Hands the decoder's seek end on to the core's listener.
 */
class PlayerSeekListener implements MediaPlayer.OnSeekCompleteListener {
    private final GGPlayerCore core;

    PlayerSeekListener(GGPlayerCore core) {
        this.core = core;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (core.listener != null) {
            core.listener.onSeekComplete();
        }
    }
}
