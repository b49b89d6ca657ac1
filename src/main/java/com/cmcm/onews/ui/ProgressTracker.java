package com.cmcm.onews.ui;

/**
 * Load progress of a news web page: the highest progress reported, the lowest value the bar may
 * show, and whether the bar is done.
 */
class ProgressTracker {
    final NewsWebViewDetailActivity activity;
    int lowestProgress;
    int highestProgress;
    boolean progressLocked;

    ProgressTracker(NewsWebViewDetailActivity activity) {
        this.activity = activity;
    }

    void complete() {
        progressLocked = true;
    }
}
