package com.pelvinex.core.ui.cover.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the pulse ends the charge fill is cleared and the charge icon starts to scale in.
 */
class animatorEndListener extends AnimatorListenerAdapter {
    private final ChargeIconLayout layout;

    animatorEndListener(ChargeIconLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (layout.batteryIcon != null) {
            layout.batteryIcon.setSecondaryLevel(0);
        }
        layout.setAnimating(true);
    }
}
