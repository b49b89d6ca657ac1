package com.pelvinex.core.stats.report;

import android.content.Context;

import com.pelvinex.core.report.InfocRecorder;

/**
 * Records that closing the system lock finished.
 */
public final class CloseSysLockReporter {
    private static final String TABLE = "locker_close_syslock_finish";

    private CloseSysLockReporter() {
    }

    public static void notifyFinished(Context context) {
        InfocRecorder.record(TABLE, "from", context == null ? "" : context.getPackageName());
    }
}
