package com.pelvinex.core.settings;

/**
 * Shows the hint toast of the transparent toast activity.
 */
class ToastShowTask implements Runnable {
    final OppoToastActivity activity;

    ToastShowTask(OppoToastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!this.activity.isFinishing()) {
            this.activity.showToast(this.activity);
        }
    }
}
