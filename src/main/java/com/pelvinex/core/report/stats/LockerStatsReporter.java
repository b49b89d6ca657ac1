package com.pelvinex.core.report.stats;

import com.pelvinex.core.report.InfocRecorder;
import com.pelvinex.core.ui.cover.CoverState;

/**
 * Daily active row with the locker state kept by CoverState.
 */
public final class LockerStatsReporter {
    private static final String TABLE = "locker_active";

    private LockerStatsReporter() {
    }

    public static void reportActive() {
        InfocRecorder.record(TABLE, "locked", CoverState.isLocked() ? 1 : 0,
                "showing", CoverState.isShowing() ? 1 : 0);
    }
}
