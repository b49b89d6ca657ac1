package com.pelvinex.core.stat.notify;

import com.pelvinex.core.report.InfocRecorder;

public final class NotifyTransitStat {
    private static final String TABLE = "locker_notify_transit";

    private NotifyTransitStat() {
    }

    public static void onTransitCreated() {
        InfocRecorder.record(TABLE, "op", "onTransitCreated");
    }

    public static void onTransitFinished() {
        InfocRecorder.record(TABLE, "op", "onTransitFinished");
    }
}
