package com.pelvinex.core.report.stats;

import com.pelvinex.core.report.InfocRecorder;

public final class WallpaperActionReport {
    private static final String TABLE = "locker_wallpaper_action";

    private WallpaperActionReport() {
    }

    public static void report(int action) {
        InfocRecorder.record(TABLE, "op", "report", "action", action);
    }
}
