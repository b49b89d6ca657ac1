package com.cmcm.newsviewsdk.ui;

/**
 * Told when the load-more footer of a list is bound, that is, when the list end comes into view.
 */
public interface LoadMoreBindListener {
    void onBind();
}
