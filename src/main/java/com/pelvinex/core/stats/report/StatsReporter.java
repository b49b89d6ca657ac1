package com.pelvinex.core.stats.report;

import com.pelvinex.core.report.InfocRecorder;

public final class StatsReporter {
    private static final String TABLE = "locker_weather_card";

    private StatsReporter() {
    }

    public static void report(int action, int type) {
        InfocRecorder.record(TABLE, "op", "report", "action", action, "type", type);
    }
}
