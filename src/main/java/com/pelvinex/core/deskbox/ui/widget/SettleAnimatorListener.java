package com.pelvinex.core.deskbox.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The drawer came to rest: listeners hear where.
 */
class SettleAnimatorListener extends AnimatorListenerAdapter {
    final PullUpLayout layout;
    final boolean expanding;

    SettleAnimatorListener(PullUpLayout layout, boolean expanding) {
        this.layout = layout;
        this.expanding = expanding;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.notifyState(expanding);
    }
}
