package com.pelvinex.core.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.pelvinex.core.util.LockerSettings;

/**
 * Ends the locked-mode hint animation of UnlockPatternView and puts the grid back in place.
 */
class ShakeAnimatorListener extends AnimatorListenerAdapter {
    private final UnlockPatternView view;

    ShakeAnimatorListener(UnlockPatternView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.animRunning = true;
        view.animFinished = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.animRunning = false;
        view.animFinished = true;
        if (view.patternView != null) {
            view.patternView.setTranslationX(0f);
            view.patternView.setEnableHaptics(LockerSettings.getInstance().isHapticEnabled());
            view.patternView.invalidate();
        }
    }
}
