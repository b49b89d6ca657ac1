package com.cmcm.newsviewsdk.ui.news;

/**
 * Switches the panel's top bar text to retry while a page is hidden, back when it shows.
 */
class DetailContainerCallback implements ContainerCallback {
    final NewsDetailLayout layout;

    DetailContainerCallback(NewsDetailLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageShow() {
        layout.setErrorMode(true);
    }

    @Override
    public void onPageHide() {
        layout.setErrorMode(false);
    }

    @Override
    public void onPageStop() {
    }
}
