package com.pelvinex.permission.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * While the circle's dot fades in, no arc is drawn yet.
 */
class DotFadeListener extends AnimatorListenerAdapter {
    final CircleView view;

    DotFadeListener(CircleView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.showProgress = false;
        view.progress = 0.0f;
        view.invalidate();
    }
}
