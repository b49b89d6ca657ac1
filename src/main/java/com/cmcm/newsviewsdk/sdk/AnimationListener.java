package com.cmcm.newsviewsdk.sdk;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the view once it has slid in.
 */
class AnimationListener implements Animation.AnimationListener {
    final NewsViewContainer container;
    final View view;

    AnimationListener(NewsViewContainer container, View view) {
        this.container = container;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
