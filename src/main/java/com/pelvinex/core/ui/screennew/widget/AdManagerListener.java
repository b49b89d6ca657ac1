package com.pelvinex.core.ui.screennew.widget;

/**
 * An ad loaded into the uncharged panel's ad slot is shown.
 */
class AdManagerListener implements Runnable {
    final UnchargeScreenPanelControl panel;

    AdManagerListener(UnchargeScreenPanelControl panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.showAdView();
    }
}
