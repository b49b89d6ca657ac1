package com.cmcm.newsviewsdk.ui.news;

/**
 * Scrolls a channel list back to its first row after its items were replaced.
 */
class ScrollToNewsTask implements Runnable {
    final NewsTabView tabView;
    final NewsListView list;
    final String channelId;

    ScrollToNewsTask(NewsTabView tabView, NewsListView list, String channelId) {
        this.tabView = tabView;
        this.list = list;
        this.channelId = channelId;
    }

    @Override
    public void run() {
        list.scrollTo(0);
    }
}
