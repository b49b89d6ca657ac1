package com.pelvinex.core.stats.report;

import com.pelvinex.core.report.InfocRecorder;

public final class NotifyStatReporter {
    private static final String TABLE = "locker_notify_setting";

    private NotifyStatReporter() {
    }

    public static void reportEnabled(int source) {
        InfocRecorder.record(TABLE, "op", "reportEnabled", "source", source);
    }

    public static void reportDisabled(int source) {
        InfocRecorder.record(TABLE, "op", "reportDisabled", "source", source);
    }
}
