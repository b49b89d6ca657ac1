package com.pelvinex.core.ui.cover;

/**
 * Shows the lock guide window a moment after KCloseSysLockGuideActivity started.
 */
class ShowLockGuideRunnable implements Runnable {
    private final KCloseSysLockGuideActivity activity;

    ShowLockGuideRunnable(KCloseSysLockGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showLockGuide();
    }
}
