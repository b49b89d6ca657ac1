package com.pelvinex.core.stats.report;

import com.pelvinex.core.report.InfocRecorder;

public final class ClickStatReporter {
    private static final String TABLE = "locker_click";

    private ClickStatReporter() {
    }

    public static void report(int page, int source, int action) {
        InfocRecorder.record(TABLE, "op", "report", "page", page, "source", source, "action", action);
    }

    public static void report(int page, int action) {
        InfocRecorder.record(TABLE, "op", "report", "page", page, "action", action);
    }
}
