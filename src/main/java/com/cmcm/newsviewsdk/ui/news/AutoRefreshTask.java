package com.cmcm.newsviewsdk.ui.news;

import com.cmcm.newsviewsdk.sdk.NewsSDKDataSource;

/**
 * Refreshes the channel shown when the user leaves the list.
 */
class AutoRefreshTask implements Runnable {
    final NewsTabView tabView;

    AutoRefreshTask(NewsTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void run() {
        NewsSDKDataSource.getInstance().refreshChannel(tabView.currentChannelId);
    }
}
