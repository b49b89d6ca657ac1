package com.cmcm.newsviewsdk.ui.news;

import android.view.View;

import com.cmcm.newsviewsdk.model.FeedItem;
import com.cmcm.newsviewsdk.ui.ChannelListener;
import com.cmcm.newsviewsdk.ui.OnewsAdapter;

/**
 * Counts a click for the channel in the tab view, then passes it on; rows show in tab mode unless
 * the listener says otherwise.
 */
class ChannelListenerAdapter implements ChannelListener {
    final NewsTabView tabView;
    final ChannelListener listener;

    ChannelListenerAdapter(NewsTabView tabView, ChannelListener listener) {
        this.tabView = tabView;
        this.listener = listener;
    }

    @Override
    public int getViewMode() {
        return listener != null ? listener.getViewMode() : OnewsAdapter.MODE_TAB;
    }

    @Override
    public void onItemClick(String channelId, View view, FeedItem item) {
        tabView.onPageVisible(channelId);
        tabView.setCurrentChannelKey(channelId);
        tabView.incrementClickCount();
        if (listener != null) {
            listener.onItemClick(channelId, view, item);
        }
    }

    @Override
    public void onItemAttached(FeedItem item) {
        if (listener != null) {
            listener.onItemAttached(item);
        }
    }
}
