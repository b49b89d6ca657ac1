package com.drarivik.screensavernew;

import android.animation.ValueAnimator;

/**
 * Moves the home view's news container with the rise animation.
 */
class ExpandUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ScreenSaverHomeView view;

    ExpandUpdateListener(ScreenSaverHomeView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.moveTo((Integer) animation.getAnimatedValue());
    }
}
