package com.pelvinex.core.stats.reporter;

import com.pelvinex.core.report.InfocRecorder;

public final class StatisticsReporter2 {
    private static final String TABLE = "locker_battery_rank";

    private StatisticsReporter2() {
    }

    public static void report(int action) {
        InfocRecorder.record(TABLE, "op", "report", "action", action);
    }
}
