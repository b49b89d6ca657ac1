package com.pelvinex.core.report.stats;

import com.pelvinex.core.report.InfocRecorder;

public final class UnlockModeReporter {
    private static final String TABLE = "locker_unlock_mode";

    private UnlockModeReporter() {
    }

    public static void report(byte mode) {
        InfocRecorder.record(TABLE, "op", "report", "mode", mode);
    }
}
