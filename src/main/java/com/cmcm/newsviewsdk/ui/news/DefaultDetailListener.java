package com.cmcm.newsviewsdk.ui.news;

import com.cmcm.newsviewsdk.sdk.NewsViewSdk;

/**
 * Without another listener, a container that shows a page becomes the SDK's current one.
 */
class DefaultDetailListener implements ContainerListener {
    final NewsDetailContainer container;

    DefaultDetailListener(NewsDetailContainer container) {
        this.container = container;
    }

    @Override
    public void onDetailShown() {
        NewsViewSdk.getInstance().setDetailContainer(container);
    }
}
