/*
 * Extends Android's MediaPlayerControl with release, share support and a video URL query.
 */
package com.cm.gags.video.player;

import android.widget.MediaController;

public interface IPlayerController extends MediaController.MediaPlayerControl {
    public void release();
    public boolean canShare();
    public String getVideoUrl();
}
