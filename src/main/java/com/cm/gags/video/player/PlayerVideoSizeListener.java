package com.cm.gags.video.player;

import android.media.MediaPlayer;

/**
 * Hands the decoder's video size on to the core's listener.
 */
class PlayerVideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    private final GGPlayerCore core;

    PlayerVideoSizeListener(GGPlayerCore core) {
        this.core = core;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (core.listener != null) {
            core.listener.onVideoSizeChanged(width, height);
        }
    }
}
