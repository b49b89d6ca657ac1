package com.cmcm.newsviewsdk.ui.news;

/**
 * Page and scroll events of a detail page. The scroll events come from LockerDetailWebView.
 */
public interface ScrollCallback {
    void initHandler();

    void onPageShow();

    void onPageResume();

    void onPageHide();

    void onPageStop();

    void onDestroy();

    default void onTouchUp() {
    }

    default void onScrollDown() {
    }

    default void onScrollUp() {
    }

    default void onReachBottom() {
    }

    default void onNewsAreaEnd() {
    }

    default void onCommandAreaEnd() {
    }
}
