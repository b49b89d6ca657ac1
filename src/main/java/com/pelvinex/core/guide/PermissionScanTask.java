package com.pelvinex.core.guide;

import com.pelvinex.core.configmanager.ServiceConfigManager;
import com.pelvinex.permission.PermissionChecker;

/**
 * Records the permission state found by the scan as the one-key repair report data.
 */
class PermissionScanTask implements Runnable {
    private final LockerOpenGuidePage page;

    PermissionScanTask(LockerOpenGuidePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        if (page.activity == null) {
            return;
        }
        ServiceConfigManager.getInstanse(page.activity).setOneKeyRepairReportSerialData(
                "perm1=" + PermissionChecker.getPermissionState());
    }
}
