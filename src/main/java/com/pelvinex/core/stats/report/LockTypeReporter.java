package com.pelvinex.core.stats.report;

import com.pelvinex.core.report.InfocRecorder;

public final class LockTypeReporter {
    private static final String TABLE = "locker_close_syslock";

    private LockTypeReporter() {
    }

    public static void reportSuccess(byte code) {
        InfocRecorder.record(TABLE, "op", "reportSuccess", "code", code);
    }

    public static void reportFailure(byte code) {
        InfocRecorder.record(TABLE, "op", "reportFailure", "code", code);
    }
}
