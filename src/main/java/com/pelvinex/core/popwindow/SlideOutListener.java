package com.pelvinex.core.popwindow;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Ends the slide-out animation of a pop window by dismissing it.
 */
class SlideOutListener extends AnimatorListenerAdapter {
    private final PopWindow window;

    SlideOutListener(PopWindow window) {
        this.window = window;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        window.dismiss();
    }
}
