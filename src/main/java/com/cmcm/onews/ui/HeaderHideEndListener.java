package com.cmcm.onews.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the header hide animation of the detail page.
 */
class HeaderHideEndListener extends AnimatorListenerAdapter {
    final NewsOnePageDetailActivity activity;

    HeaderHideEndListener(NewsOnePageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.isAnimating = false;
    }
}
