package com.pelvinex.core.ui.screennew.widget;

import com.alterel.security_cn.cluster.adsdk.ui.IAdOperatorListener;

/**
 * The shown ad of the uncharged panel: closing it removes it.
 */
class AdOperatorListener implements IAdOperatorListener {
    final UnchargeScreenPanelControl panel;

    AdOperatorListener(UnchargeScreenPanelControl panel) {
        this.panel = panel;
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onAdClose() {
        panel.releaseAd();
    }
}
