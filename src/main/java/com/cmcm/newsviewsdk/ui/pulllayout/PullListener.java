package com.cmcm.newsviewsdk.ui.pulllayout;

/**
 * Hears the direction of each finished pull.
 */
public interface PullListener {
    void onPullUp();

    void onPullDown();
}
