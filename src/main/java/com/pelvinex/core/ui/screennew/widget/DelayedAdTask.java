package com.pelvinex.core.ui.screennew.widget;

/**
 * Shown for a moment: the uncharged panel loads its reward picture.
 */
class DelayedAdTask implements Runnable {
    final UnchargeScreenPanelControl panel;

    DelayedAdTask(UnchargeScreenPanelControl panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.loadWallpaper();
    }
}
