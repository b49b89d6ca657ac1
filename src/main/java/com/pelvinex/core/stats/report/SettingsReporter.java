package com.pelvinex.core.stats.report;

import com.pelvinex.core.report.InfocRecorder;

public final class SettingsReporter {
    private static final String TABLE = "locker_menu_open";

    private SettingsReporter() {
    }

    public static void reportOpen() {
        InfocRecorder.record(TABLE, "op", "reportOpen");
    }
}
