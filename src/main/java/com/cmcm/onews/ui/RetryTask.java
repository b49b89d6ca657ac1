package com.cmcm.onews.ui;

/**
 * The retry of the detail page after its short loading state: shows the content or the error
 * again.
 */
class RetryTask implements Runnable {
    final NewsOnePageDetailActivity activity;

    RetryTask(NewsOnePageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.showContentOrError(false);
        }
    }
}
