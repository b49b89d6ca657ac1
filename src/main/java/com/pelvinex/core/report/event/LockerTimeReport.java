package com.pelvinex.core.report.event;

import com.pelvinex.core.report.InfocRecorder;

public final class LockerTimeReport {
    private static final String TABLE = "locker_inflate_time";
    private static int lastInflateTime;

    private LockerTimeReport() {
    }

    public static synchronized void reportInflateTime(int time) {
        lastInflateTime = time;
        InfocRecorder.record(TABLE, "layout", "main", "time", time);
    }

    public static synchronized int getLastInflateTime() {
        return lastInflateTime;
    }
}
