package com.cm.gags.view;

import com.cm.gags.video.player.GGPlayerUIDelegate;

/**
 * The controls of the view's player: full screen goes to the holder, replay starts again.
 */
class DefaultUiDelegate implements GGPlayerUIDelegate {
    private final GGYouTubePlayerView view;

    DefaultUiDelegate(GGYouTubePlayerView view) {
        this.view = view;
    }

    @Override
    public void onUiAction(UI_TYPE type) {
        if (type == UI_TYPE.UI_TYPE_RESTART && view.player != null) {
            if (view.reportHelper != null) {
                view.reportHelper.onRestart();
            }
            view.player.start();
        } else if (type == UI_TYPE.UI_TYPE_FULLSCREEN && view.callback != null) {
            view.callback.onUiTypeChanged(type);
        }
    }

    @Override
    public void onPanelShown() {
    }

    @Override
    public void onPanelHidden() {
        if (view.callback != null) {
            view.callback.restoreImmersiveMode();
        }
    }
}
