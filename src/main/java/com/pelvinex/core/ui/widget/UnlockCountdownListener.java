package com.pelvinex.core.ui.widget;

import com.pelvinex.core.ui.cover.CountdownListener;

/**
 * Opens the pattern input again when the lock-out countdown after too many wrong patterns ends.
 */
class UnlockCountdownListener implements CountdownListener {
    private final UnlockPatternView view;

    UnlockCountdownListener(UnlockPatternView view) {
        this.view = view;
    }

    @Override
    public void onCountdownFinish() {
        view.locked = false;
        view.wrongCount = 0;
        view.countdownTimer = null;
        if (view.patternView != null) {
            view.patternView.reset();
            view.patternView.enableInput();
        }
        if (view.messageView != null) {
            view.messageView.setText("");
        }
    }
}
