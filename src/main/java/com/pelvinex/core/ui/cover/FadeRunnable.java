package com.pelvinex.core.ui.cover;

import android.view.View;
import android.view.animation.Animation;

/**
 * Starts the exit fade on the content; without an animation the cover finishes at once.
 */
class FadeRunnable implements Runnable {
    final BaseViewContainer container;
    final View content;
    final Animation animation;
    final int action;
    final Runnable task;

    FadeRunnable(BaseViewContainer container, View content, Animation animation, int action, Runnable task) {
        this.container = container;
        this.content = content;
        this.animation = animation;
        this.action = action;
        this.task = task;
    }

    @Override
    public void run() {
        if (animation != null && content != null && content.getWindowToken() != null) {
            content.startAnimation(animation);
        } else {
            container.finishWithCallback(action, task);
        }
    }
}
