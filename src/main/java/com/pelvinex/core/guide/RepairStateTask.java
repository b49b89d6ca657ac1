package com.pelvinex.core.guide;

import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.permission.PermissionChecker;

/**
 * Stores the guide state: 1 when the window permission is granted, else 0.
 */
class RepairStateTask implements Runnable {
    private final LockerOpenGuidePage page;

    RepairStateTask(LockerOpenGuidePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        LockerSettings.getInstance().setGuideState(PermissionChecker.isGranted() ? 1 : 0);
    }
}
