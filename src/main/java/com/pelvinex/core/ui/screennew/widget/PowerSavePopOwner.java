package com.pelvinex.core.ui.screennew.widget;

/**
 * The end of the gift box animation: the ad itself is shown.
 */
class PowerSavePopOwner implements Runnable {
    final NewsScreenPanelControl panel;

    PowerSavePopOwner(NewsScreenPanelControl panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.showAdView();
    }
}
