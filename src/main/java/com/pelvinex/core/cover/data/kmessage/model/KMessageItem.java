package com.pelvinex.core.cover.data.kmessage.model;

import com.alterel.security_cn.cluster.adsdk.IAd;
import com.cmcm.notificationlib.model.NotificationAction;

/**
 * A news item (or the popup ad) on the lock screen, with what the news list needs to show it:
 * picture, source, categories and publish time, and whether it stays on top.
 */
public class KMessageItem extends KMessageBannerInfo {
    private boolean top;
    private boolean showImage;
    private boolean sticky;
    private boolean fromCache;
    private String category;
    private String imageUrl;
    private String source;
    private String categories;
    private int pubTime;

    public KMessageItem(IAd ad) {
        super(ad);
    }

    public KMessageItem(NotificationAction action) {
        super(action);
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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        if (getIcon() == null) {
            setIcon(imageUrl);
        }
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public int getPubTime() {
        return pubTime;
    }

    public void setPubTime(int pubTime) {
        this.pubTime = pubTime;
    }
}
