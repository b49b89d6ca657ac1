/*
 * Holder for a video ad card whose item view is an IAdView from AdDelegate's SDK, created in
 * getView with argument 27. Binding an AdCard that holds an ad attaches a VideoAdListener, binds
 * the ad, stores the view on the card, shows it and sends a scene-4 report through AdReport.
 * Unlike bindData's ad-only work, the inherited bind first fills the title and source text for ad
 * items, and the read-state methods recolour the title through the base class.
 */
package com.cmcm.newsviewsdk.ui.holder;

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

public class NewADVideoHolder extends IItemHolder {

    IAd mAd;

    public NewADVideoHolder(View itemView) {
        super(itemView);
        // mContainer becomes the whole item view instead of the base constructor's item_container
        // lookup.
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
    public void bind(FeedItem itemData) {
        // Delegates unchanged: the base fills title and source text for ad items, then calls
        // bindData.
        super.bind(itemData);
    }

    @Override
    protected void bindData(FeedItem itemData) {
        if (itemData != null && itemData instanceof AdCard && itemView != null && itemView instanceof IAdView) {

            AdCard adItem = (AdCard) itemData;
            if (adItem != null) {
                // Assigned on every AdCard bind, so mAd is null when the card has no ad and
                // nothing is shown or reported.
                mAd = adItem.getAd();
                if (mAd != null) {
                    IAdView adView = (IAdView) itemView;
                    // The listener is attached before the ad is bound to the view.
                    adView.setAdOperatorListener(new VideoAdListener(this));
                    adView.bindData(mAd);
                    adItem.setAdView(adView);
                    adView.show();
                    // Sent on every bind with an ad, so each rebind reports again.
                    reportVideoAd(mAd, (byte) 1);
                }
            }
        }
    }

    /**
     * Delegates to the base, so read cards get the grey title colour.
     */
    @Override
    public void setCardRead(boolean isRead) {
        super.setCardRead(isRead);
    }

    @Override
    public void setTabRead(boolean isRead) {
        super.setTabRead(isRead);
    }

    public static View getView(ViewGroup viewGroup) {
        View result = null;
        // Returns null for a null parent, a parent without a context, or when the SDK creates no
        // view.
        if (viewGroup != null && viewGroup.getContext() != null) {
            IAdView adView = AdDelegate.getAdSdk().createAdView(viewGroup.getContext(), 27, null, null);
            if (adView != null) {
                result = adView.getView();
            }
        }
        return result;
    }

    /**
     * 视频广告上报
     *
     * @param ad     广告
     * @param action 上报动作
     */
    final void reportVideoAd(IAd ad, byte action) {
        if (ad != null) {
            AdReport report = new AdReport();
            report.setAction(action);
            report.setScene((byte) 4);
            report.setPosId(ad.getPosId());
            report.setExtra("");
            report.setStatus((byte) 0);
            report.setIndex(0);
            report.setSource(getSource());
            report.setAdSourceType((byte) ad.getAdSourceType());
            report.report();
        }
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
