package com.pelvinex.core.cover.data.kmessage.model;

import com.alterel.security_cn.cluster.adsdk.IAd;

/**
 * An ad card of the lock screen (big or banner ad slot). Show type 1 shows the ad view at once.
 */
public class KMessageAdInfo extends MessageTypeItem {
    private final IAd ad;
    private int showType = 1;

    public KMessageAdInfo(IAd ad) {
        this.ad = ad;
    }

    public IAd getAd() {
        return ad;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
