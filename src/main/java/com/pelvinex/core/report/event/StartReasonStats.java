package com.pelvinex.core.report.event;

import com.pelvinex.core.report.InfocRecorder;

/**
 * Counts forced cover shows: primary for the guide's start reason 1028, secondary for the others.
 */
public final class StartReasonStats {
    private static final String TABLE = "locker_start_reason";
    private static int primaryCount;
    private static int secondaryCount;

    private StartReasonStats() {
    }

    public static synchronized void recordPrimary() {
        primaryCount++;
        InfocRecorder.record(TABLE, "reason", "primary", "count", primaryCount);
    }

    public static synchronized void recordSecondary() {
        secondaryCount++;
        InfocRecorder.record(TABLE, "reason", "secondary", "count", secondaryCount);
    }

    public static synchronized int getPrimaryCount() {
        return primaryCount;
    }

    public static synchronized int getSecondaryCount() {
        return secondaryCount;
    }
}
