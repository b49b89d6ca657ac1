package com.cmcm.newsviewsdk.ui.news;

import com.alterel.security_cn.cluster.adsdk.IAd;
import com.alterel.security_cn.cluster.adsdk.IAdFetchListener;

/**
 * Keeps the ad of related-news slot 2 once it is fetched.
 */
class RelatedAd2Listener implements IAdFetchListener {
    final NativeDetailView view;

    RelatedAd2Listener(NativeDetailView view) {
        this.view = view;
    }

    @Override
    public void onAdLoaded(IAd ad) {
        if (view.relatedAd2 == null) {
            view.relatedAd2 = ad;
        }
    }

    @Override
    public void onAdFailed(int errorCode) {
    }
}
