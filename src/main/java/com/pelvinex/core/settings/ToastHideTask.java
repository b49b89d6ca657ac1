package com.pelvinex.core.settings;

/**
 * Closes the transparent toast activity once its hint has been on screen long enough.
 */
class ToastHideTask implements Runnable {
    final OppoToastActivity activity;

    ToastHideTask(OppoToastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!this.activity.isFinishing()) {
            this.activity.finish();
        }
    }
}
