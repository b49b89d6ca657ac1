package com.pelvinex.permission.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The logo's slide ends with both pictures at their final place.
 */
class LogoSlideEndListener extends AnimatorListenerAdapter {
    final LogoSwitchView view;

    LogoSlideEndListener(LogoSwitchView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.progress = 1.0f;
        view.invalidate();
    }
}
