package com.pelvinex.core.report.data;

import com.pelvinex.core.report.InfocRecorder;

public final class ClickReporter {
    private static final String TABLE = "locker_powersave_click";

    private ClickReporter() {
    }

    public static void reportClick(int action) {
        InfocRecorder.record(TABLE, "op", "reportClick", "action", action);
    }
}
