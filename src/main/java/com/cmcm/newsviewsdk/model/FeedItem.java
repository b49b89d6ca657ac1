package com.cmcm.newsviewsdk.model;

/**
 * One row of a news list: a news record, an ad or an image card. The item type picks the row
 * layout in the list adapter.
 */
public abstract class FeedItem {
    private boolean read;
    private boolean shown;
    private long showTime;

    public abstract int getItemType();

    public abstract String getId();

    public String getTag() {
        return getId();
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * Marks the row as shown; the first call stamps the show time.
     */
    public void reportShown() {
        if (!shown) {
            shown = true;
            showTime = System.currentTimeMillis();
        }
    }

    public long getShowTime() {
        return showTime;
    }
}
