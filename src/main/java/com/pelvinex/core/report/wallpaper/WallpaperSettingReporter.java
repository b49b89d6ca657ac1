package com.pelvinex.core.report.wallpaper;

import com.pelvinex.core.report.InfocRecorder;

public final class WallpaperSettingReporter {
    private static final String TABLE = "locker_wallpaper_setting";

    private WallpaperSettingReporter() {
    }

    public static void report(int action, int source) {
        InfocRecorder.record(TABLE, "op", "report", "action", action, "source", source);
    }
}
