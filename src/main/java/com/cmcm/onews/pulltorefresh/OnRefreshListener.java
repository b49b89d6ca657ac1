package com.cmcm.onews.pulltorefresh;

/**
 * Told when the list is pulled down (refresh) or up at its end (more).
 */
public interface OnRefreshListener {
    void onPullDownToRefresh();

    void onPullUpToRefresh();
}
