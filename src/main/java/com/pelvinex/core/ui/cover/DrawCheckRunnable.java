package com.pelvinex.core.ui.cover;

/**
 * Counts the view as drawn once the focus change has had time to draw it.
 */
class DrawCheckRunnable implements Runnable {
    final TestLockerDrawView view;

    DrawCheckRunnable(TestLockerDrawView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.drawOnce();
    }
}
