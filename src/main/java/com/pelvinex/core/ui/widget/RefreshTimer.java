package com.pelvinex.core.ui.widget;

/**
 * Takes PIN input again half a second after a PIN was checked.
 */
class RefreshTimer implements Runnable {
    private final UnLockNumberView view;

    RefreshTimer(UnLockNumberView view) {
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
