package com.pelvinex.core.ui.widget;

import com.pelvinex.core.ui.cover.CountdownListener;

/**
 * Opens the keypad again when the lock-out countdown after too many wrong PINs ends.
 */
class CountdownCallback implements CountdownListener {
    private final UnLockNumberView view;

    CountdownCallback(UnLockNumberView view) {
        this.view = view;
    }

    @Override
    public void onCountdownFinish() {
        view.failCount = 0;
        view.inputEnabled = true;
        if (view.passwordView != null) {
            view.passwordView.clear();
        }
        if (view.numberLayout != null) {
            view.numberLayout.reset();
        }
        if (view.messageView != null) {
            view.messageView.setText(view.getHintText());
        }
    }
}
