package com.pelvinex.permission.ui;

import android.animation.ValueAnimator;

/**
 * Starts the logo part of the header's entrance.
 */
class EntranceRunnable implements Runnable {
    final AnimationButtonLayout layout;
    final ValueAnimator animator;

    EntranceRunnable(AnimationButtonLayout layout, ValueAnimator animator) {
        this.layout = layout;
        this.animator = animator;
    }

    @Override
    public void run() {
        animator.start();
    }
}
