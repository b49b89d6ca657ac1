package com.pelvinex.core.cover.data.kmessage.model;

import com.alterel.security_cn.cluster.adsdk.IAd;
import com.cmcm.notificationlib.model.NotificationAction;

/**
 * A news card of the lock screen: either a news item (with its action opening the news) or a
 * banner ad (banner type 2).
 */
public class KMessageBannerInfo extends MessageTypeItem {
    public static final int BANNER_TYPE_NEWS = 1;
    public static final int BANNER_TYPE_AD = 2;

    private final IAd ad;
    private final NotificationAction action;
    private String icon;
    private String summary;

    public KMessageBannerInfo(IAd ad) {
        this.ad = ad;
        this.action = null;
    }

    public KMessageBannerInfo(NotificationAction action) {
        this.ad = null;
        this.action = action;
    }

    public int getBannerType() {
        return ad != null ? BANNER_TYPE_AD : BANNER_TYPE_NEWS;
    }

    public IAd getAd() {
        return ad;
    }

    @Override
    public NotificationAction getAction() {
        return action != null ? action : super.getAction();
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
