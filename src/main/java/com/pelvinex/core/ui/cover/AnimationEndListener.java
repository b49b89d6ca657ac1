package com.pelvinex.core.ui.cover;

import android.view.animation.Animation;

/**
 * The exit fade has ended: the cover finishes and the task runs.
 */
class AnimationEndListener implements Animation.AnimationListener {
    final BaseViewContainer container;
    final int action;
    final Runnable task;

    AnimationEndListener(BaseViewContainer container, int action, Runnable task) {
        this.container = container;
        this.action = action;
        this.task = task;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        animation.setAnimationListener(null);
        container.contentView.setAlpha(1.0f);
        container.finishWithCallback(action, task);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
