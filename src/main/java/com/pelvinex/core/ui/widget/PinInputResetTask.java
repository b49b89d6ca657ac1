package com.pelvinex.core.ui.widget;

/**
 * Takes PIN input again half a second after a PIN was checked.
 */
class PinInputResetTask implements Runnable {
    private final UnLockNumberView view;

    PinInputResetTask(UnLockNumberView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.passwordView != null) {
            view.passwordView.clear();
        }
        view.inputEnabled = true;
    }
}
