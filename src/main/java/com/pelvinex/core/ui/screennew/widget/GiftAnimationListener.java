package com.pelvinex.core.ui.screennew.widget;

/**
 * The end of the uncharged panel's gift box: the ad itself is shown.
 */
class GiftAnimationListener implements Runnable {
    final UnchargeScreenPanelControl panel;

    GiftAnimationListener(UnchargeScreenPanelControl panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.showAdView();
    }
}
