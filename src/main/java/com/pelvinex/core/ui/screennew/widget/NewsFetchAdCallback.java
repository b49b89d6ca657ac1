package com.pelvinex.core.ui.screennew.widget;

import com.alterel.security_cn.cluster.adsdk.IAd;
import com.alterel.security_cn.cluster.adsdk.IAdFetchListener;

/**
 * The news panel's ad fetch: a late ad is shown as its gift box.
 */
class NewsFetchAdCallback implements IAdFetchListener {
    final NewsScreenPanelControl panel;

    NewsFetchAdCallback(NewsScreenPanelControl panel) {
        this.panel = panel;
    }

    @Override
    public void onAdLoaded(IAd ad) {
        panel.scrollView.post(new ShowAdTask(panel, ad));
    }

    @Override
    public void onAdFailed(int errorCode) {
    }
}
