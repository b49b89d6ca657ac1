package com.pelvinex.core.stats.report;

import com.pelvinex.core.report.InfocRecorder;

public final class ActionLogger {
    private static final String TABLE = "locker_menu_action";

    private ActionLogger() {
    }

    public static void report(int action) {
        InfocRecorder.record(TABLE, "op", "report", "action", action);
    }
}
