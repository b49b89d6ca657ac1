package com.cm.gags.view;

import com.cm.gags.video.player.GGPlayerUIDelegate;

/**
 * What a player view tells the screen that holds it.
 */
public interface PlayerViewListener {
    /** The video shows: its cover has gone. */
    void onPlayerReady();

    /** The controls hid again; a full-screen holder hides the system bars again. */
    void restoreImmersiveMode();

    void onUiTypeChanged(GGPlayerUIDelegate.UI_TYPE uiType);
}
