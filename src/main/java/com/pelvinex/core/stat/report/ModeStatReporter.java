package com.pelvinex.core.stat.report;

import com.pelvinex.core.report.InfocRecorder;

public final class ModeStatReporter {
    private static final String TABLE = "locker_open_mode";

    private ModeStatReporter() {
    }

    public static void report(int mode) {
        InfocRecorder.record(TABLE, "op", "report", "mode", mode);
    }

    public static void reportMode(int mode) {
        InfocRecorder.record(TABLE, "op", "reportMode", "mode", mode);
    }
}
