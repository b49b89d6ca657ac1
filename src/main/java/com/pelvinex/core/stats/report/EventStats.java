package com.pelvinex.core.stats.report;

import com.pelvinex.core.report.InfocRecorder;

public final class EventStats {
    private static final String TABLE = "locker_weather_event";

    private EventStats() {
    }

    public static void report(int type, int action) {
        InfocRecorder.record(TABLE, "op", "report", "type", type, "action", action);
    }
}
