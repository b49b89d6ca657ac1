package com.cmcm.newsviewsdk.ui.pulllayout;

/**
 * The content of a PullToRefreshLayout: says whether it can be pulled down (at its top) or up
 * (at its end).
 */
public interface Pullable {
    boolean canPullDown();

    boolean canPullUp();
}
