package com.pelvinex.core.ui.screennew.widget;

import com.alterel.security_cn.cluster.adsdk.ui.IAdOperatorListener;

/**
 * The shown ad of the news panel: closing it removes it.
 */
class NewsAdOperatorListener implements IAdOperatorListener {
    final NewsScreenPanelControl panel;

    NewsAdOperatorListener(NewsScreenPanelControl panel) {
        this.panel = panel;
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onAdClose() {
        panel.destroyAd();
    }
}
