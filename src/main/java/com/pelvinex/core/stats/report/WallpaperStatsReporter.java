package com.pelvinex.core.stats.report;

import com.pelvinex.core.report.InfocRecorder;

public final class WallpaperStatsReporter {
    private static final String TABLE = "locker_wallpaper_store";

    private WallpaperStatsReporter() {
    }

    public static void report(byte action, String category, String wallpaperId, String label) {
        InfocRecorder.record(TABLE, "op", "report", "action", action, "category", category, "wallpaperId", wallpaperId, "label", label);
    }
}
