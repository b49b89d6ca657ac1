package com.pelvinex.core.stats.report;

import com.pelvinex.core.report.InfocRecorder;

/**
 * Counts the screen saver shows started by the screen going off with the charger in (launch 1000);
 * resetState starts a new count.
 */
public final class ScreenSaverHelper {
    private static final String TABLE = "locker_screensaver_state";
    private static int resets;

    private ScreenSaverHelper() {
    }

    public static synchronized void resetState() {
        resets++;
        InfocRecorder.record(TABLE, "op", "reset", "count", resets);
    }

    public static synchronized int getResetCount() {
        return resets;
    }
}
