package com.pelvinex.core.guide;

import com.pelvinex.core.util.LockerSettings;

/**
 * Background part of the deep repair: marks the repair as done, so the next check reports all
 * fixed.
 */
class DeepRepairTask implements Runnable {
    private final LockerOpenGuidePage page;

    DeepRepairTask(LockerOpenGuidePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        LockerSettings.getInstance().setRepairResult(1);
        LockerSettings.getInstance().setRepairFlag(true);
    }
}
