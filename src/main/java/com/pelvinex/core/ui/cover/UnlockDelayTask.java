package com.pelvinex.core.ui.cover;

import android.view.View;

/**
 * The unlock delay is over: the cover stops holding the lock and shows its unlock page again.
 */
class UnlockDelayTask implements Runnable {
    final SlidePaneControl control;

    UnlockDelayTask(SlidePaneControl control) {
        this.control = control;
    }

    @Override
    public void run() {
        control.keepLocked = false;
        if (control.unlockLayout != null && !control.isPlusStyle) {
            control.unlockLayout.setVisibility(View.VISIBLE);
        }
    }
}
