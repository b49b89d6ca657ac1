/*
 * Callbacks through which the player controls report button actions and panel visibility changes
 * to their owner.
 */
package com.cm.gags.video.player;

public interface GGPlayerUIDelegate {
    public enum UI_TYPE {
        UI_TYPE_RESTART,
        UI_TYPE_PLAY,
        UI_TYPE_FULLSCREEN,
        UI_TYPE_SHARE
    };

    void onUiAction(UI_TYPE type);

    void onPanelShown();

    void onPanelHidden();
}
