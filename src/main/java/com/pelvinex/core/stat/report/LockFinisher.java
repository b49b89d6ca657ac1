package com.pelvinex.core.stat.report;

import android.content.Context;

import com.pelvinex.core.report.InfocRecorder;

/**
 * Records that the open-guide flow ended with the locker turned on, and by which screen.
 */
public final class LockFinisher {
    private static final String TABLE = "locker_open_finish";
    private static int finishCount;

    private LockFinisher() {
    }

    public static synchronized void finish(Context context) {
        finishCount++;
        InfocRecorder.record(TABLE, "from", context == null ? "" : context.getClass().getSimpleName(),
                "count", finishCount);
    }

    public static void apply(Context context) {
        finish(context);
    }

    public static synchronized int getFinishCount() {
        return finishCount;
    }
}
