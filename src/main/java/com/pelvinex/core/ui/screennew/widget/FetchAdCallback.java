package com.pelvinex.core.ui.screennew.widget;

import com.alterel.security_cn.cluster.adsdk.IAd;
import com.alterel.security_cn.cluster.adsdk.IAdFetchListener;

/**
 * The uncharged panel's ad fetch: a late ad is shown as its gift box.
 */
class FetchAdCallback implements IAdFetchListener {
    final UnchargeScreenPanelControl panel;

    FetchAdCallback(UnchargeScreenPanelControl panel) {
        this.panel = panel;
    }

    @Override
    public void onAdLoaded(IAd ad) {
        panel.overlayContainer.post(new ShowAdTask(panel, ad));
    }

    @Override
    public void onAdFailed(int errorCode) {
    }
}
