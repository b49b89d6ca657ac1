/*
 * Tracks the startup tip animation on MainLayoutAnimator. Start sets isAnimating and clears
 * animationDone, and end reverses both. End also removes this listener from tipAnimator, publishes
 * tipState to CoverStateManager and runs one refresh if pendingRefresh was set. Cancel only runs
 * the adapter's default.
 */
package com.pelvinex.core.ui.cover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.pelvinex.core.util.DebugLogger;

class StartUpAnimatorListener extends AnimatorListenerAdapter {

    final MainLayoutAnimator parent;

    StartUpAnimatorListener(MainLayoutAnimator parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        parent.isAnimating = true;
        parent.animationDone = false;
        DebugLogger.logVerboseTagAlt(MainLayoutAnimator.TAG, "startUpTisAnimation start");
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        DebugLogger.logVerboseTagAlt(MainLayoutAnimator.TAG, "startUpTisAnimation end " + parent.pendingRefresh);
        parent.tipAnimator.setListener(null);
        parent.isAnimating = false;
        parent.animationDone = true;
        // The tip state is published only after the flags show the animation as done.
        CoverStateManager.getInstance().setTipState(parent.tipState);

        if (parent.pendingRefresh) {
            parent.refresh(true);
            // Cleared after refresh(true) returns, so the flag is still set while that refresh
            // runs.
            parent.pendingRefresh = false;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
    }

};
