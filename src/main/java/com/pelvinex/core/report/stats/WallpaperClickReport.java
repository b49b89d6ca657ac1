package com.pelvinex.core.report.stats;

import com.pelvinex.core.report.InfocRecorder;

public final class WallpaperClickReport {
    private static final String TABLE = "locker_wallpaper_click";

    private WallpaperClickReport() {
    }

    public static void report(byte action) {
        InfocRecorder.record(TABLE, "op", "report", "action", action);
    }

    public static void reportCategory(String category, boolean newCategory) {
        InfocRecorder.record(TABLE, "op", "reportCategory", "category", category, "newCategory", newCategory);
    }

    public static void reportWithExtras(byte action, String category, String wallpaperId, String label) {
        InfocRecorder.record(TABLE, "op", "reportWithExtras", "action", action, "category", category, "wallpaperId", wallpaperId, "label", label);
    }
}
