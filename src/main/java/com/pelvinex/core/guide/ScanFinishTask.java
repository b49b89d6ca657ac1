package com.pelvinex.core.guide;

import android.util.Log;

/**
 * Posted after the scanner tasks were queued: decides the page's state from the permissions.
 */
class ScanFinishTask implements Runnable {
    private final LockerOpenGuidePage page;
    private final int taskCount;

    ScanFinishTask(LockerOpenGuidePage page, int taskCount) {
        this.page = page;
        this.taskCount = taskCount;
    }

    @Override
    public void run() {
        Log.d("LockerOpenGuideActivity", "scan finished, tasks: " + taskCount);
        if (page.activity == null || page.activity.isFinishing()) {
            return;
        }
        page.refreshState();
    }
}
