package com.pelvinex.core.deskbox.ui.widget;

import android.animation.ValueAnimator;

import com.pelvinex.core.ui.anim.SpringMotion;

/**
 * Moves the drawer along its spring and reports how far it is open.
 */
class SpringUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PullUpLayout layout;
    final SpringMotion motion;

    SpringUpdateListener(PullUpLayout layout, SpringMotion motion) {
        this.layout = layout;
        this.motion = motion;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.setTranslationY(motion.valueAt(animation.getAnimatedFraction()));
        int height = layout.measureContentHeight(false);
        if (height > 0) {
            layout.notifyProgress(Math.min(1f, -layout.getTranslationY() / height));
        }
    }
}
