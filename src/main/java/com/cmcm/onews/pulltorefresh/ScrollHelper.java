package com.cmcm.onews.pulltorefresh;

import android.view.View;
import android.widget.ListView;

/**
 * At the end of the list the footer shows while more is loading.
 */
class ScrollHelper implements ListHelper<ListView> {
    private final NewsListView list;

    ScrollHelper(NewsListView list) {
        this.list = list;
    }

    @Override
    public void onLastItemVisible(ListView view) {
        if (list.showEmpty && list.emptyView != null) {
            list.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
