package com.cmcm.newsviewsdk.callback;

/**
 * Told when a news detail is closed with back.
 */
public interface DetailBackHandler {
    void onBack();
}
