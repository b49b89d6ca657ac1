package com.pelvinex.core.cover.data.kmessage.model;

import com.alterel.security_cn.cluster.adsdk.IAd;

/**
 * The big or banner ad placed on the lock screen between news, with the display flags of the
 * news list.
 */
public class KAdMessage extends KMessageAdInfo {
    private boolean top;
    private boolean showImage;
    private boolean sticky;
    private boolean fromCache;

    public KAdMessage(IAd ad) {
        super(ad);
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isShowImage() {
        return showImage;
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    public boolean isSticky() {
        return sticky;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }
}
