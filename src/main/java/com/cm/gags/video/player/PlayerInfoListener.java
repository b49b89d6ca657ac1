package com.cm.gags.video.player;

import android.media.MediaPlayer;

/**
 * Hands the decoder's info on to the core's listener.
 */
class PlayerInfoListener implements MediaPlayer.OnInfoListener {
    private final GGPlayerCore core;

    PlayerInfoListener(GGPlayerCore core) {
        this.core = core;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (core.listener != null) {
            core.listener.onInfo(what, extra);
        }
        return true;
    }
}
