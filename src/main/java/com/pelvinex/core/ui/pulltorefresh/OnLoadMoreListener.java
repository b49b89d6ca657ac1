package com.pelvinex.core.ui.pulltorefresh;

/**
 * Told when a list has been scrolled to its end and came to rest there.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
