package com.cmcm.newsviewsdk.ui;

/**
 * A page shown over the news list (for example the channel editor).
 */
public interface PageController {
    void onShow();

    void onHide();

    void clearPage();

    boolean onBackPressed();
}
