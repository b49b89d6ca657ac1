package com.cmcm.newsviewsdk.sdk;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the view once it has slid out, then runs the callback.
 */
class ShowAnimationListener implements Animation.AnimationListener {
    final NewsViewContainer container;
    final View view;
    final AnimationEndCallback callback;

    ShowAnimationListener(NewsViewContainer container, View view, AnimationEndCallback callback) {
        this.container = container;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        if (callback != null) {
            callback.onAnimationEnd();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
