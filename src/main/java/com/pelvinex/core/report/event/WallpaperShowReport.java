package com.pelvinex.core.report.event;

import com.pelvinex.core.report.InfocRecorder;

public final class WallpaperShowReport {
    private static final String TABLE = "locker_wallpaper_show";

    private WallpaperShowReport() {
    }

    public static void report(int action, int source, String wallpaperId, String title) {
        InfocRecorder.record(TABLE, "op", "report", "action", action, "source", source, "wallpaperId", wallpaperId, "title", title);
    }
}
