package com.pelvinex.core.ui.dialog;

import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Takes the strong-save toast off the screen once its fade-out has ended.
 */
class StrongToastCloseListener implements Animation.AnimationListener {
    private final StrongSaveGuideToast toast;

    StrongToastCloseListener(StrongSaveGuideToast toast) {
        this.toast = toast;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (toast.layout != null && toast.layout.getParent() instanceof ViewGroup) {
            toast.layout.clearAnimation();
            ((ViewGroup) toast.layout.getParent()).removeView(toast.layout);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
