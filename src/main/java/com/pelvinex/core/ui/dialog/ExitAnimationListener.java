package com.pelvinex.core.ui.dialog;

import android.view.animation.Animation;

/**
 * Ends the exit of the clear tip: the tip is hidden, then the callback (if any) is told.
 */
class ExitAnimationListener implements Animation.AnimationListener {
    private final ClearTipDialogView view;
    private final ExitCallback callback;

    ExitAnimationListener(ClearTipDialogView view, ExitCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisible(false);
        if (callback != null) {
            callback.onExitEnd();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
