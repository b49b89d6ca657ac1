package com.cmcm.newsviewsdk.ui.news;

/**
 * Hears when the detail page in a container is shown, hidden or stopped.
 */
public interface ContainerCallback {
    void onPageShow();

    void onPageHide();

    void onPageStop();
}
