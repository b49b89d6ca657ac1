package com.pelvinex.core.stats.report;

import com.pelvinex.core.report.InfocRecorder;

public final class WallpaperReporter {
    private static final String TABLE = "locker_wallpaper_menu";

    private WallpaperReporter() {
    }

    public static void report(int action, int source, String wallpaperId, String label) {
        InfocRecorder.record(TABLE, "op", "report", "action", action, "source", source, "wallpaperId", wallpaperId, "label", label);
    }
}
