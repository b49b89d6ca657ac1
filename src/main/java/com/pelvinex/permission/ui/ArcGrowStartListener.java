package com.pelvinex.permission.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The circle's arc is drawn from the start of its growth on.
 */
class ArcGrowStartListener extends AnimatorListenerAdapter {
    final CircleView view;

    ArcGrowStartListener(CircleView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.showProgress = true;
        view.invalidate();
    }
}
