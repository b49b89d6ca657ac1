package com.cm.gags.video.player;

import android.media.MediaPlayer;

/**
 * Hands the decoder's error on to the core's listener.
 */
class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    private final GGPlayerCore core;

    PlayerErrorListener(GGPlayerCore core) {
        this.core = core;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (core.listener != null) {
            core.listener.onError(what, extra);
        }
        return true;
    }
}
