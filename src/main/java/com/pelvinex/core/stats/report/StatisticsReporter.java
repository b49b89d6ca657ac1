package com.pelvinex.core.stats.report;

import com.pelvinex.core.report.InfocRecorder;

public final class StatisticsReporter {
    private static final String TABLE = "locker_camera_guide";

    private StatisticsReporter() {
    }

    public static void report(int action, int source) {
        InfocRecorder.record(TABLE, "op", "report", "action", action, "source", source);
    }
}
