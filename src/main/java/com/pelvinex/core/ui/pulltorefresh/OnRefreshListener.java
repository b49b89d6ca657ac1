package com.pelvinex.core.ui.pulltorefresh;

import android.view.View;

/**
 * Told when the user pulled far enough to refresh.
 */
public interface OnRefreshListener<V extends View> {
    void onRefresh(PullToRefreshBase<V> refreshView);
}
