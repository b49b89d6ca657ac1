package com.cmcm.newsviewsdk.ui.news;

/**
 * Shows the close button of the panel when its container shows a page.
 */
class DetailContainerListener implements ContainerListener {
    final NewsDetailLayout layout;

    DetailContainerListener(NewsDetailLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onDetailShown() {
        layout.showCloseButton();
    }
}
