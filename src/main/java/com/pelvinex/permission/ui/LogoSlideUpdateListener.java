package com.pelvinex.permission.ui;

import android.animation.ValueAnimator;

/**
 * Slides the logo's two pictures (progress 0 to 1).
 */
class LogoSlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LogoSwitchView view;

    LogoSlideUpdateListener(LogoSwitchView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.progress = (Float) animation.getAnimatedValue();
        view.invalidate();
    }
}
