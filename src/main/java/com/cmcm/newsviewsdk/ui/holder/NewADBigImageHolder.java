/*
 * Holder for a big-image ad card whose item view is the ad SDK's IAdView: getView asks
 * AdDelegate's SDK to create the view and returns it, or null. On bind, an AdCard holding an ad is
 * bound to the view, the view is stored back on the card, a BigImageAdListener is attached, the
 * view is shown and an action-1 report goes out through AdReport. Read-state colour changes are
 * disabled.
 */
package com.cmcm.newsviewsdk.ui.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alterel.security_cn.cluster.adsdk.AdDelegate;
import com.alterel.security_cn.cluster.adsdk.IAd;
import com.alterel.security_cn.cluster.adsdk.ui.IAdView;
import com.alterel.security_cn.common.HostAppInfo;
import com.cmcm.newsviewsdk.device.DeviceInfo;
import com.cmcm.newsviewsdk.report.AdReport;
import com.cmcm.newsviewsdk.model.AdCard;
import com.cmcm.newsviewsdk.model.FeedItem;
import com.cmcm.newsviewsdk.sdk.SdkConfig;
import com.cmcm.newsviewsdk.sdk.NewsViewSdk;
import com.cmcm.newsviewsdk.util.NetworkUtil;

public class NewADBigImageHolder extends IItemHolder {

    IAd mAd;

    public NewADBigImageHolder(View itemView) {
        super(itemView);
        // mContainer becomes the whole item view instead of the item_container lookup made by the
        // base constructor.
        this.mContainer = itemView;
    }

    @Override
    public void markRead() {
        super.markRead();
    }

    @Override
    public void setLineHasPadding(boolean isHas) {

    }

    @Override
    protected void bindData(FeedItem itemData) {
        if (itemData != null && itemData instanceof AdCard && itemView != null && itemView instanceof IAdView) {
            AdCard adItem = (AdCard) itemData;
            if (adItem != null) {
                // mAd is overwritten on each AdCard bind and becomes null when the card has no ad;
                // nothing is shown or reported then.
                mAd = adItem.getAd();
                if (mAd != null) {
                    IAdView adView = (IAdView) itemView;
                    adView.bindData(mAd);
                    adItem.setAdView(adView);
                    adView.setAdOperatorListener(new BigImageAdListener(this));
                    adView.show();
                    // Sent on every bind that has an ad, so rebinding the same card sends another
                    // report.
                    reportAd(mAd, (byte) 1);
                }
            }
        }
    }

    /**
     * 广告上报
     *
     * @param ad     广告
     * @param action 上报动作
     */
    final void reportAd(IAd ad, byte action) {
        if (ad != null) {
            AdReport report = new AdReport();
            report.setAction(action);
            report.setScene((byte) 1);
            report.setPosId(ad.getPosId());
            report.setAdSourceType((byte) ad.getAdSourceType());
            report.setExtra("");
            report.setStatus((byte) 0);
            report.setIndex(0);
            report.setSource(getSource());
            report.report();
        }
    }

    /**
     * No-op, like setTabRead below, so read-state calls leave this ad's text colours alone.
     */
    @Override
    public void setCardRead(boolean isRead) {

    }

    @Override
    public void setTabRead(boolean isRead) {

    }

    /**
     * The second createAdView argument is 0 here; the result is null when the context or the
     * created view is null, so callers must handle null.
     */
    public static View getView(ViewGroup viewGroup) {
        View result = null;
        Context context = viewGroup.getContext();
        if (context != null) {
            IAdView adView = AdDelegate.getAdSdk().createAdView(context, 0, null, null);
            if (adView != null) {
                result = adView.getView();
            }
        }
        return result;
    }

    /**
     * 上报广告时获取渠道类型
     *
     * @return - 渠道类型
     */
    private byte getSource() {
        byte source = 0;
        SdkConfig sdkConfig = NewsViewSdk.getInstance().getConfig();
        if (sdkConfig != null) {
            int cfgType = sdkConfig.getType();
            if (cfgType == 2) {
                source = 7;
            } else if (cfgType == 4) {
                source = 21;
            } else if (cfgType == 1) {
                source = 11;
            } else if (cfgType == 5 && !DeviceInfo.isTablet()) {
                source = 22;
            } else if (cfgType == 5 && DeviceInfo.isTablet() && NetworkUtil.isNetworkAvailable(HostAppInfo.getContext(), false)) {
                source = 27;
            }
        }
        return source;
    }
}
