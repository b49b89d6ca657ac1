package com.pelvinex.core.ui.widget;

import com.pelvinex.core.popwindow.PopWindow;
import com.pelvinex.core.popwindow.PopWindowListener;

/**
 * While the forgot-password pop of UnLockNumberView is open the keypad takes no input.
 */
class ForgetPasswordCallback implements PopWindowListener {
    private final UnLockNumberView view;
    private boolean wasEnabled;

    ForgetPasswordCallback(UnLockNumberView view) {
        this.view = view;
    }

    @Override
    public void onShow(PopWindow window) {
        wasEnabled = view.inputEnabled;
        view.inputEnabled = false;
    }

    @Override
    public void onDismiss(PopWindow window) {
        view.inputEnabled = wasEnabled || view.inputEnabled;
        if (view.passwordView != null) {
            view.passwordView.clear();
        }
    }
}
