package com.pelvinex.core.report.stats;

import com.pelvinex.core.report.InfocRecorder;

public final class CoverStatReporter {
    private static final String TABLE = "locker_cover_stat";

    private CoverStatReporter() {
    }

    public static void report(byte action) {
        InfocRecorder.record(TABLE, "op", "report", "action", action);
    }

    public static void reportAction(byte action) {
        InfocRecorder.record(TABLE, "op", "reportAction", "action", action);
    }

    public static void reportActionEnd(byte action) {
        InfocRecorder.record(TABLE, "op", "reportActionEnd", "action", action);
    }
}
