package com.pelvinex.core.ui.widget;

/**
 * Empties the PIN dots shortly after a wrong PIN.
 */
class ResetTask implements Runnable {
    private final UnLockNumberView view;

    ResetTask(UnLockNumberView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.passwordView != null) {
            view.passwordView.clear();
        }
        if (view.numberLayout != null) {
            view.numberLayout.reset();
        }
    }
}
