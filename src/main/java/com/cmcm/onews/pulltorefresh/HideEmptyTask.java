package com.cmcm.onews.pulltorefresh;

import android.view.View;

/**
 * Hides the footer of the list.
 */
class HideEmptyTask implements Runnable {
    private final NewsListView list;

    HideEmptyTask(NewsListView list) {
        this.list = list;
    }

    @Override
    public void run() {
        if (list.emptyView != null) {
            list.emptyView.setVisibility(View.GONE);
        }
    }
}
