package com.pelvinex.core.stats.report;

import com.pelvinex.core.report.InfocRecorder;

public final class UsageStats {
    private static final String TABLE = "locker_wallpaper_guide";

    private UsageStats() {
    }

    public static void report(int action, int value) {
        InfocRecorder.record(TABLE, "op", "report", "action", action, "value", value);
    }
}
