package com.drarivik.screensavernew;

import android.animation.ValueAnimator;

/**
 * Moves the home view's news container with the settle animation; settled at the lowest place it
 * can be pulled up again.
 */
class SettleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ScreenSaverHomeView view;

    SettleUpdateListener(ScreenSaverHomeView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int offset = (Integer) animation.getAnimatedValue();
        view.moveTo(offset);
        if (offset >= view.maxOffset) {
            view.canPullUp = true;
        }
    }
}
