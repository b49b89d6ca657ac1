package com.cm.gags.video.player;

import android.media.MediaPlayer;

/**
 * Hands the decoder's prepared event on to the core's listener.
 */
class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    private final GGPlayerCore core;

    PlayerPreparedListener(GGPlayerCore core) {
        this.core = core;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (core.listener != null) {
            core.listener.onPrepared();
        }
    }
}
