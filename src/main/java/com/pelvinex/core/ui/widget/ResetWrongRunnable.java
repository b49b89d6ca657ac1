package com.pelvinex.core.ui.widget;

/**
 * Forgets the wrong pattern attempts a minute after the last one.
 */
class ResetWrongRunnable implements Runnable {
    private final UnlockPatternView view;

    ResetWrongRunnable(UnlockPatternView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (!view.locked) {
            view.wrongCount = 0;
        }
    }
}
