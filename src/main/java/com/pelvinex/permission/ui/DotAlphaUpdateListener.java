package com.pelvinex.permission.ui;

import android.animation.ValueAnimator;

/**
 * Fades the circle's dot in (alpha 0 to 255).
 */
class DotAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CircleView view;

    DotAlphaUpdateListener(CircleView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.dotAlpha = (Float) animation.getAnimatedValue();
        view.invalidate();
    }
}
