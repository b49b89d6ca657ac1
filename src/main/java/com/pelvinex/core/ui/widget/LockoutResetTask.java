package com.pelvinex.core.ui.widget;

/**
 * Forgets the wrong PIN attempts a minute after the last one.
 */
class LockoutResetTask implements Runnable {
    private final UnLockNumberView view;

    LockoutResetTask(UnLockNumberView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.failCount = 0;
    }
}
