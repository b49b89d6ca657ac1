package com.pelvinex.core.stats.reporter;

import com.pelvinex.core.report.InfocRecorder;

public final class BatteryRankReporter {
    private static final String TABLE = "locker_battery_rank";

    private BatteryRankReporter() {
    }

    public static void report(int action) {
        InfocRecorder.record(TABLE, "op", "report", "action", action);
    }
}
