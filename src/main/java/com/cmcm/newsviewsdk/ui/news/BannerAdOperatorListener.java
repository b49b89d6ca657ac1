package com.cmcm.newsviewsdk.ui.news;

import android.view.View;

import com.alterel.security_cn.cluster.adsdk.AdDelegate;
import com.alterel.security_cn.cluster.adsdk.IAd;
import com.alterel.security_cn.cluster.adsdk.ui.IAdOperatorListener;

/**
 * Reports clicks on the banner ad and removes it when closed.
 */
class BannerAdOperatorListener implements IAdOperatorListener {
    final NativeDetailView view;
    final IAd ad;

    BannerAdOperatorListener(NativeDetailView view, IAd ad) {
        this.view = view;
        this.ad = ad;
    }

    @Override
    public void onAdClick() {
        AdDelegate.getAdSdk().reportAdView(ad.getPosId(), 0, 5, ad);
    }

    @Override
    public void onAdClose() {
        if (view.bannerAd == ad) {
            view.bannerAd = null;
        }
        android.view.ViewGroup container = view.lockerView == null ? null : view.lockerView.getAdContainer();
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }
}
