package com.cmcm.onews.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends the header show animation of the detail page and shows the logo again.
 */
class ShowHeaderAnimation extends AnimatorListenerAdapter {
    final NewsOnePageDetailActivity activity;

    ShowHeaderAnimation(NewsOnePageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.isAnimating = false;
        if (activity.logoView != null) {
            activity.logoView.setVisibility(View.VISIBLE);
        }
    }
}
