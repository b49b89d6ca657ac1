package com.cmcm.newsviewsdk.ui;

import android.view.View;

import com.cmcm.newsviewsdk.model.FeedItem;

/**
 * The host of a channel list: chooses how rows look (OnewsAdapter.MODE_TAB or MODE_CARD) and
 * hears row clicks and rows coming on screen.
 */
public interface ChannelListener {
    int getViewMode();

    void onItemClick(String channelId, View view, FeedItem item);

    void onItemAttached(FeedItem item);
}
