package com.pelvinex.core.ui.cover.widget;

import android.view.animation.Animation;

/**
 * Repeats the scale-in of the charge icon while animating is on.
 */
class scaleEndListener implements Animation.AnimationListener {
    private final ChargeIconLayout layout;

    scaleEndListener(ChargeIconLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (layout.animating && layout.chargeIcon != null) {
            layout.chargeIcon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (layout.animating) {
                        layout.setAnimating(true);
                    }
                }
            }, 400);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
