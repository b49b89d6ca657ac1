package com.cmcm.newsviewsdk.gags.view;

import com.cm.gags.video.player.GGPlayerUIDelegate;

/**
 * Hears the player's state and its user interface changes.
 */
public interface PlayerUiListener {
    void onPlayerPrepared();

    void onUiTypeChanged(GGPlayerUIDelegate.UI_TYPE uiType);

    void onPlayerReset();

    void onPlayerError();
}
