package com.cmcm.newsviewsdk.ui.news;

import com.cmcm.newsviewsdk.model.FeedItem;
import com.cmcm.newsviewsdk.model.NewsItem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Counts the distinct news items handed to the tab view's lists since the last reset, while the
 * network is there; offline it waits for the network to come back.
 */
class ExposureTracker {
    final NewsTabView tabView;
    private final Set<String> seen = new HashSet<>();

    ExposureTracker(NewsTabView tabView) {
        this.tabView = tabView;
    }

    void reset() {
        seen.clear();
    }

    void track(List<FeedItem> items) {
        track(items, true);
    }

    void track(List<FeedItem> items, boolean waitForNetwork) {
        if (items == null) {
            return;
        }
        if (waitForNetwork && !com.cmcm.newsviewsdk.util.NetworkUtil.isNetworkAvailable(tabView.getContext(), false)) {
            tabView.registerNetworkReceiver();
            return;
        }
        for (FeedItem item : items) {
            if (item instanceof NewsItem && seen.add(item.getId())) {
                tabView.exposeItems++;
            }
        }
    }
}
