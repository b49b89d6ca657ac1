package com.cmcm.onews.ui;

/**
 * Lets the page prepare its data off the main thread after it was created.
 */
class OnCreateTask implements Runnable {
    final NewsBaseActivity activity;

    OnCreateTask(NewsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.destroyed) {
            activity.onPrepare();
        }
    }
}
