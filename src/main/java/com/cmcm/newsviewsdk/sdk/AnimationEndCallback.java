package com.cmcm.newsviewsdk.sdk;

public interface AnimationEndCallback {
    void onAnimationEnd();
}
