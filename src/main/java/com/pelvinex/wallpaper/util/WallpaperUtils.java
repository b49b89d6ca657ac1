package com.pelvinex.wallpaper.util;

import com.pelvinex.sdk.application.LockerApplication;
import com.pelvinex.wallpaper.loader.WallpaperLoader;

/**
 * Whether a lock wallpaper of the user's choosing is set, and the preview cache.
 */
public class WallpaperUtils {

    /** Makes sure the file of the wallpaper in use is there. */
    public static void init() {
        WallpaperLoader.getInstance(LockerApplication.getContext()).load();
    }

    public static boolean isLockWallpaperSet() {
        WallpaperLoader loader = WallpaperLoader.getInstance(LockerApplication.getContext());
        return !WallpaperLoader.KEY_PRESET.equals(loader.getWallpaperKey()) && loader.hasWallpaperFile();
    }

    public static void clearPreview() {
        WallpaperLoader.getInstance(LockerApplication.getContext()).clearPreviews();
    }
}
