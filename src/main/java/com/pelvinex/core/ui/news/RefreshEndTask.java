package com.pelvinex.core.ui.news;

/**
 * Ends the pull-to-refresh of the card list.
 */
class RefreshEndTask implements Runnable {
    final SideMainListPluginView view;

    RefreshEndTask(SideMainListPluginView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.refreshView != null) {
            view.refreshView.onRefreshComplete();
        }
    }
}
