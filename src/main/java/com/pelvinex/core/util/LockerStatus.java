package com.pelvinex.core.util;

/**
 * State of the locker screens that other screens look at (whether the wallpaper page was
 * visited).
 */
public class LockerStatus {
    private static final String WALLPAPER_PAGE_VISITED = "wallpaper_page_visited";

    private static LockerStatus sInstance;

    public static synchronized LockerStatus getInstance() {
        if (sInstance == null) {
            sInstance = new LockerStatus();
        }
        return sInstance;
    }

    private LockerStatus() {
    }

    public void setWallpaperPageVisited(boolean visited) {
        ActivityTimeRecorder.getInstance().setIntValue(WALLPAPER_PAGE_VISITED, visited ? 1 : 0);
    }

    public boolean isWallpaperPageVisited() {
        return ActivityTimeRecorder.getInstance().getIntValue(WALLPAPER_PAGE_VISITED, 0) == 1;
    }
}
