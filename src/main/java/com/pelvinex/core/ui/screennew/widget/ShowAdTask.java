package com.pelvinex.core.ui.screennew.widget;

import com.alterel.security_cn.cluster.adsdk.IAd;

/**
 * Shows the fetched ad's gift box of the news or the uncharged panel on the main thread.
 */
class ShowAdTask implements Runnable {
    final NewsScreenPanelControl panel;
    final UnchargeScreenPanelControl unchargePanel;
    final IAd ad;

    ShowAdTask(NewsScreenPanelControl panel, IAd ad) {
        this.panel = panel;
        this.unchargePanel = null;
        this.ad = ad;
    }

    ShowAdTask(UnchargeScreenPanelControl panel, IAd ad) {
        this.panel = null;
        this.unchargePanel = panel;
        this.ad = ad;
    }

    @Override
    public void run() {
        if (panel != null) {
            panel.showGiftBox(ad);
        } else {
            unchargePanel.showGiftAnimation(ad);
        }
    }
}
