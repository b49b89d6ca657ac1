package com.pelvinex.core.stats.report;

import com.pelvinex.core.report.InfocRecorder;

public final class IntruderPagerReporter {
    private static final String TABLE = "locker_intruder_pager";

    private IntruderPagerReporter() {
    }

    public static void reportPagerShow() {
        InfocRecorder.record(TABLE, "op", "show");
    }
}
