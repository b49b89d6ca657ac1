package com.pelvinex.core.ui.screennew.widget;

/**
 * The end of the gift box animation: the ad itself is shown.
 */
class NewsGiftEndTask implements Runnable {
    final NewsScreenPanelControl panel;

    NewsGiftEndTask(NewsScreenPanelControl panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.showAdView();
    }
}
