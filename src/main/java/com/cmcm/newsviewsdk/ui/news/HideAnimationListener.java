package com.cmcm.newsviewsdk.ui.news;

import android.view.View;
import android.view.animation.Animation;

/**
 * Makes the panel visible once its slide-in starts.
 */
class HideAnimationListener implements Animation.AnimationListener {
    final NewsDetailLayout layout;

    HideAnimationListener(NewsDetailLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
