package com.pelvinex.core.ui.screennew.widget;

import com.alterel.security_cn.cluster.adsdk.IAd;

/**
 * Shows the fetched ad's gift box on the main thread.
 */
class ShowAdTask implements Runnable {
    final NewsScreenPanelControl panel;
    final IAd ad;

    ShowAdTask(NewsScreenPanelControl panel, IAd ad) {
        this.panel = panel;
        this.ad = ad;
    }

    @Override
    public void run() {
        panel.showGiftBox(ad);
    }
}
