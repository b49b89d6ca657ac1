package com.cmcm.newsviewsdk.sdk;

import com.cmcm.newsviewsdk.ui.news.NewsDetailListener;

/**
 * Passes the detail panel's opening and closing to the container's listener and the tab view.
 */
class DetailListener implements NewsDetailListener {
    final NewsViewContainer container;

    DetailListener(NewsViewContainer container) {
        this.container = container;
    }

    @Override
    public void onDetailShown() {
        if (container.listener != null) {
            container.listener.onDetailShown();
        }
    }

    @Override
    public void onDetailHidden() {
        if (container.tabView != null) {
            container.tabView.onChannelLeave();
        }
        if (container.listener != null) {
            container.listener.onDetailHidden();
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible, int duration) {
    }
}
