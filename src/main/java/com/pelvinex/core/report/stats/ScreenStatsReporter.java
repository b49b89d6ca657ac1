package com.pelvinex.core.report.stats;

import com.pelvinex.core.report.InfocRecorder;
import com.pelvinex.core.report.event.ScreenEventTracker;

/**
 * Daily active row with the screen events counted so far.
 */
public final class ScreenStatsReporter {
    private static final String TABLE = "locker_screen_active";

    private ScreenStatsReporter() {
    }

    public static void reportActive() {
        InfocRecorder.record(TABLE, "events", ScreenEventTracker.getEventCount(),
                "screen_on", ScreenEventTracker.getScreenOnCount());
    }
}
