package com.cmcm.newsviewsdk.ui.pulllayout;

/**
 * Hears a pull released past the refresh or load threshold.
 */
public interface RefreshListener {
    void onRefresh(PullToRefreshLayout layout);

    void onLoadMore(PullToRefreshLayout layout);

    void onRefreshAndLoad(PullToRefreshLayout layout);
}
