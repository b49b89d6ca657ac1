package com.pelvinex.core.guide;

/**
 * First step of the guide: scans and shows the ready state.
 */
class RepairStartTask implements Runnable {
    private final LockerOpenGuidePage page;

    RepairStartTask(LockerOpenGuidePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        if (page.activity == null || page.activity.isFinishing()) {
            return;
        }
        page.resetToReady();
    }
}
