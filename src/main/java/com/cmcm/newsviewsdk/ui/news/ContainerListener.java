package com.cmcm.newsviewsdk.ui.news;

/**
 * Hears when a detail container shows a page.
 */
public interface ContainerListener {
    void onDetailShown();
}
