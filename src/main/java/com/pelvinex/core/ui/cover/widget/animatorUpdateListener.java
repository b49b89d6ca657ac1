package com.pelvinex.core.ui.cover.widget;

import android.animation.ValueAnimator;

/**
 * Moves the green charge fill of the battery icon with the pulse value.
 */
class animatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final ChargeIconLayout layout;

    animatorUpdateListener(ChargeIconLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (layout.batteryIcon != null) {
            layout.batteryIcon.setSecondaryLevel((Integer) animation.getAnimatedValue());
        }
    }
}
