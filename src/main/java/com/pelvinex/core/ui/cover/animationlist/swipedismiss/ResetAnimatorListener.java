/*
 * Wraps the listener passed to SwipeItemLayout.animateTo. When the animation ends it sets the
 * swipe view back to full alpha and clears the layout's label state through
 * updateSettledOffset(0). Only then does it forward the end to the wrapped listener, which sees a
 * layout already at rest.
 */
package com.pelvinex.core.ui.cover.animationlist.swipedismiss;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

class ResetAnimatorListener extends AnimatorListenerAdapter {
    final SwipeItemLayout layout;
    final View view;
    final AnimatorListenerAdapter endListener;

    ResetAnimatorListener(SwipeItemLayout layout, View view, AnimatorListenerAdapter endListener) {
        this.layout = layout;
        this.view = view;
        this.endListener = endListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        ViewHelper.setAlpha(view, 1f);
        layout.updateSettledOffset(0);
        endListener.onAnimationEnd(animation);
    }
}
