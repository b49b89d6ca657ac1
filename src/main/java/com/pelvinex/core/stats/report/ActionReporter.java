package com.pelvinex.core.stats.report;

import com.pelvinex.core.report.InfocRecorder;

public final class ActionReporter {
    private static final String TABLE = "locker_battery_drain";

    private ActionReporter() {
    }

    public static void report(int action) {
        InfocRecorder.record(TABLE, "op", "report", "action", action);
    }
}
