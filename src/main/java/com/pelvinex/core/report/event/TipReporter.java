package com.pelvinex.core.report.event;

import com.pelvinex.core.report.InfocRecorder;

public final class TipReporter {
    private static final String TABLE = "locker_clean_tip";

    private TipReporter() {
    }

    public static void reportShow(int type) {
        InfocRecorder.record(TABLE, "op", "reportShow", "type", type);
    }

    public static void reportClick(int type) {
        InfocRecorder.record(TABLE, "op", "reportClick", "type", type);
    }
}
