package com.cmcm.newsviewsdk.sdk;

import android.view.View;

import com.cmcm.newsviewsdk.model.FeedItem;
import com.cmcm.newsviewsdk.ui.ChannelListener;
import com.cmcm.newsviewsdk.ui.OnewsAdapter;

/**
 * The container's hold on its channel lists: tab-style rows, and the container's listener told
 * which channel the user works in.
 */
class TabSwipeListener implements ChannelListener {
    final NewsViewContainer container;

    TabSwipeListener(NewsViewContainer container) {
        this.container = container;
    }

    @Override
    public int getViewMode() {
        return OnewsAdapter.MODE_TAB;
    }

    @Override
    public void onItemClick(String channelId, View view, FeedItem item) {
        if (container.listener != null) {
            try {
                container.listener.onChannelChanged(Integer.parseInt(channelId));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemAttached(FeedItem item) {
        item.reportShown();
    }
}
