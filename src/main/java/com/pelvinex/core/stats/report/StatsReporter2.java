package com.pelvinex.core.stats.report;

import com.pelvinex.core.report.InfocRecorder;

public final class StatsReporter2 {
    private static final String TABLE = "locker_custom_wallpaper";

    private StatsReporter2() {
    }

    public static void report(int action, int source, int value) {
        InfocRecorder.record(TABLE, "op", "report", "action", action, "source", source, "value", value);
    }
}
