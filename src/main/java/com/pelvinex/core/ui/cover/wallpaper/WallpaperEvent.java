package com.pelvinex.core.ui.cover.wallpaper;

/**
 * Posted on the EventBus when the cover wallpaper changes (type 1) with the id of the new one.
 */
public class WallpaperEvent {
    public static final int TYPE_CHANGED = 1;

    private final int type;
    private final String wallpaperId;

    public WallpaperEvent(int type, String wallpaperId) {
        this.type = type;
        this.wallpaperId = wallpaperId;
    }

    public int getType() {
        return type;
    }

    public String getWallpaperId() {
        return wallpaperId;
    }
}
