package com.cmcm.newsviewsdk.ui.news;

/**
 * Hears the detail panel open and close.
 */
public interface NewsDetailListener {
    void onDetailShown();

    void onDetailHidden();

    void onVisibilityChanged(boolean visible, int duration);
}
