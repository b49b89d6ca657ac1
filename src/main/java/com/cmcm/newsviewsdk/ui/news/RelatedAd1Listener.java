package com.cmcm.newsviewsdk.ui.news;

import com.alterel.security_cn.cluster.adsdk.IAd;
import com.alterel.security_cn.cluster.adsdk.IAdFetchListener;

/**
 * Keeps the ad of related-news slot 1 once it is fetched.
 */
class RelatedAd1Listener implements IAdFetchListener {
    final NativeDetailView view;

    RelatedAd1Listener(NativeDetailView view) {
        this.view = view;
    }

    @Override
    public void onAdLoaded(IAd ad) {
        if (view.relatedAd1 == null) {
            view.relatedAd1 = ad;
        }
    }

    @Override
    public void onAdFailed(int errorCode) {
    }
}
