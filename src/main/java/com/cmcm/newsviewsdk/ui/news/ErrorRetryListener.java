package com.cmcm.newsviewsdk.ui.news;

public interface ErrorRetryListener {
    void onRetry();
}
