package com.cmcm.newsviewsdk.model;

/**
 * A list row that is neither news nor ad, such as the reader banner.
 */
public class OtherFeedItem extends FeedItem {
    private final String id;
    private final int itemType;

    public OtherFeedItem(String id, int itemType) {
        this.id = id;
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public String getId() {
        return id;
    }
}
