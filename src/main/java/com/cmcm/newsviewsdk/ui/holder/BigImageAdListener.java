package com.cmcm.newsviewsdk.ui.holder;

import com.alterel.security_cn.cluster.adsdk.ui.IAdOperatorListener;

/**
 * Reports clicks on the holder's ad (action 2) and hides the row when the ad is closed.
 */
class BigImageAdListener implements IAdOperatorListener {
    final NewADBigImageHolder holder;

    BigImageAdListener(NewADBigImageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdClick() {
        holder.reportAd(holder.mAd, (byte) 2);
    }

    @Override
    public void onAdClose() {
        holder.itemView.setVisibility(android.view.View.GONE);
    }
}
