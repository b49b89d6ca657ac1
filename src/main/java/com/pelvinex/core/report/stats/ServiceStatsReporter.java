package com.pelvinex.core.report.stats;

import com.pelvinex.core.report.InfocRecorder;
import com.pelvinex.core.ui.cover.LockerService;

/**
 * Daily active row telling whether the locker service is running.
 */
public class ServiceStatsReporter {
    private static final String TABLE = "locker_service_active";

    public void reportActive() {
        InfocRecorder.record(TABLE, "running", LockerService.instance != null ? 1 : 0);
    }
}
