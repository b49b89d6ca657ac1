package com.pelvinex.core.ui.widget;

/**
 * Clears a wrong pattern from UnlockPatternView a few seconds after it was drawn.
 */
class ClearPatternRunnable implements Runnable {
    private final UnlockPatternView view;

    ClearPatternRunnable(UnlockPatternView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.patternView != null && !view.locked) {
            view.patternView.reset();
        }
        if (view.messageView != null && !view.locked && !view.lockedMode) {
            view.messageView.setText("");
        }
    }
}
