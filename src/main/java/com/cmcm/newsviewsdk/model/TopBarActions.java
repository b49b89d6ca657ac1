package com.cmcm.newsviewsdk.model;

/**
 * Actions of the news top bar: the back button and the product icon.
 */
public interface TopBarActions {
    void onBack();

    void onIcon();
}
