package com.cmcm.newsviewsdk.ui.news;

import com.alterel.security_cn.cluster.adsdk.IAd;
import com.alterel.security_cn.cluster.adsdk.IAdFetchListener;
import com.cmcm.onews.event.EventBus;
import com.cmcm.onews.event.ShowAdEvent;

/**
 * A banner ad fetched later than the page is kept and its area shown.
 */
class BannerAdListener implements IAdFetchListener {
    final NativeDetailView view;

    BannerAdListener(NativeDetailView view) {
        this.view = view;
    }

    @Override
    public void onAdLoaded(IAd ad) {
        if (view.bannerAd == null) {
            view.bannerAd = ad;
        }
        EventBus.getInstance().post(new ShowAdEvent());
    }

    @Override
    public void onAdFailed(int errorCode) {
    }
}
