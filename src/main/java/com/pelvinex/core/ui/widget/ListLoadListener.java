package com.pelvinex.core.ui.widget;

/**
 * Pull-to-refresh and load-more of XListView.
 */
public interface ListLoadListener {
    void onRefresh();

    void onLoadMore();
}
