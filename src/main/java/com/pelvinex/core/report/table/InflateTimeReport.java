package com.pelvinex.core.report.table;

import com.pelvinex.core.report.InfocRecorder;

/**
 * Sums the cover inflate times until the cover finishes; flush records the total and starts over.
 */
public final class InflateTimeReport {
    private static final String TABLE = "locker_cover_inflate";
    private static int count;
    private static long total;

    private InflateTimeReport() {
    }

    public static synchronized void recordInflate(int time) {
        count++;
        total += time;
    }

    public static synchronized void flush() {
        if (count > 0) {
            InfocRecorder.record(TABLE, "count", count, "total", total);
        }
        count = 0;
        total = 0;
    }
}
