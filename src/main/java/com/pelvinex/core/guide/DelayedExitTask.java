package com.pelvinex.core.guide;

/**
 * Closes the splash once the forced cover had time to come up.
 */
class DelayedExitTask implements Runnable {
    private final LockerOpenGuidePage page;

    DelayedExitTask(LockerOpenGuidePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        if (page.activity != null) {
            page.sendFinishBroadcast();
        }
    }
}
