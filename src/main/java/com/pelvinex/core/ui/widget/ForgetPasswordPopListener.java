package com.pelvinex.core.ui.widget;

import com.pelvinex.core.popwindow.PopWindow;
import com.pelvinex.core.popwindow.PopWindowListener;

/**
 * While the forgot-password pop of UnlockPatternView is open the grid takes no input.
 */
class ForgetPasswordPopListener implements PopWindowListener {
    private final UnlockPatternView view;

    ForgetPasswordPopListener(UnlockPatternView view) {
        this.view = view;
    }

    @Override
    public void onShow(PopWindow window) {
        if (view.patternView != null) {
            view.patternView.disableInput();
        }
    }

    @Override
    public void onDismiss(PopWindow window) {
        if (view.patternView != null && !view.locked) {
            view.patternView.enableInput();
            view.patternView.reset();
        }
    }
}
