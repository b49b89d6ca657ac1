package com.pelvinex.permission.ui;

import android.animation.ValueAnimator;

/**
 * Grows the circle's arc (progress 0 to 1).
 */
class ArcGrowUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CircleView view;

    ArcGrowUpdateListener(CircleView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.progress = (Float) animation.getAnimatedValue();
        view.invalidate();
    }
}
