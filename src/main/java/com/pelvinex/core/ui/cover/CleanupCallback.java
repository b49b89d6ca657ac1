package com.pelvinex.core.ui.cover;

import com.pelvinex.core.ui.cover.toolbox.ToolboxListener;

/**
 * A clean forced at launch has finished: the main layout shows its result tip.
 */
class CleanupCallback implements ToolboxListener {
    final BaseViewContainer container;

    CleanupCallback(BaseViewContainer container) {
        this.container = container;
    }

    @Override
    public void onToolboxShown(boolean shown) {
    }

    @Override
    public void onCleanFinished(int count, long freedKb) {
        SlidePaneControl pane = container.slidePane;
        if (pane != null) {
            pane.moveTo(count, (int) (freedKb / 1024));
        }
    }
}
