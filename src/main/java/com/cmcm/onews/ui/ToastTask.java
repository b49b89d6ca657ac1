package com.cmcm.onews.ui;

import android.widget.Toast;

/**
 * Shows a short toast of the detail page on the main thread.
 */
class ToastTask implements Runnable {
    final NewsOnePageDetailActivity activity;
    final String text;

    ToastTask(NewsOnePageDetailActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }
}
