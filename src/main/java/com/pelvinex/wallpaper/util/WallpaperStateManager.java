package com.pelvinex.wallpaper.util;

/**
 * Whether the wallpaper picker shows the big preview (1) or the small grid (2).
 */
public class WallpaperStateManager {
    private static final WallpaperStateManager INSTANCE = new WallpaperStateManager();

    private volatile int state = 1;

    public static WallpaperStateManager getInstance() {
        return INSTANCE;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
