package com.pelvinex.core.stats.report;

import com.pelvinex.core.report.InfocRecorder;

public final class GuideStatReporter {
    private static final String TABLE = "locker_syslock_guide";

    private GuideStatReporter() {
    }

    public static void report(byte action, byte mode) {
        InfocRecorder.record(TABLE, "op", "report", "action", action, "mode", mode);
    }
}
