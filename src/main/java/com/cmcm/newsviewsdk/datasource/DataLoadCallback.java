package com.cmcm.newsviewsdk.datasource;

import com.cmcm.newsviewsdk.model.FeedItem;

import java.util.List;

/**
 * Told when a channel's list was rebuilt.
 */
public interface DataLoadCallback {
    void onDataLoaded(int channelId, List<FeedItem> items);
}
