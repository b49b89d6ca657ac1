package com.pelvinex.core.deskbox.ui.widget;

import android.animation.ValueAnimator;

import com.pelvinex.core.ui.anim.SpringMotion;

/**
 * Moves the drawer along the bounce of a tap on its content.
 */
class BounceUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ContentClickListener listener;
    final SpringMotion motion;

    BounceUpdateListener(ContentClickListener listener, SpringMotion motion) {
        this.listener = listener;
        this.motion = motion;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        listener.layout.setTranslationY(motion.valueAt(animation.getAnimatedFraction()));
    }
}
