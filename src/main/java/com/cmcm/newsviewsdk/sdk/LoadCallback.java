package com.cmcm.newsviewsdk.sdk;

public interface LoadCallback {
    void onResult(int code);
}
