package com.pelvinex.core.stats.report;

import com.pelvinex.core.report.InfocRecorder;

public final class CustomWallpaperReporter {
    private static final String TABLE = "locker_custom_wallpaper";

    private CustomWallpaperReporter() {
    }

    public static void report(int action, int source, int value) {
        InfocRecorder.record(TABLE, "op", "report", "action", action, "source", source, "value", value);
    }
}
