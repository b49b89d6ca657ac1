package com.pelvinex.core.stats.report;

import com.pelvinex.core.report.InfocRecorder;

public final class TipStats {
    private static final String TABLE = "locker_plus_tip";
    private static int shownType;

    private TipStats() {
    }

    public static synchronized void recordTipShown(int type) {
        shownType = type;
        InfocRecorder.record(TABLE, "op", "show", "type", type);
    }

    public static synchronized void recordTipClosed(int type) {
        if (shownType == type) {
            shownType = 0;
        }
        InfocRecorder.record(TABLE, "op", "close", "type", type);
    }

    public static synchronized int getShownType() {
        return shownType;
    }
}
