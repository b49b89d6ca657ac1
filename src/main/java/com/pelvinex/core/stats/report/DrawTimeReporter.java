package com.pelvinex.core.stats.report;

import com.pelvinex.core.report.InfocRecorder;

public final class DrawTimeReporter {
    private static final String TABLE = "locker_first_draw";

    private DrawTimeReporter() {
    }

    public static void onFirstDraw() {
        InfocRecorder.record(TABLE, "op", "onFirstDraw");
    }
}
