package com.pelvinex.core.settings;

/**
 * Finishes the float-window guide transit once the locker has been launched.
 */
class FinishTask implements Runnable {
    final KLockerGuideTransitActivity activity;

    FinishTask(KLockerGuideTransitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!this.activity.isFinishing()) {
            this.activity.finish();
        }
    }
}
