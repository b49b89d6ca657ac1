package com.pelvinex.wallpaper.logic;

import com.pelvinex.sdk.application.LockerApplication;
import com.pelvinex.wallpaper.loader.WallpaperLoader;

/**
 * Frees what the wallpaper pickers cached.
 */
public class WallpaperCleaner {

    public static void clear() {
        WallpaperLoader.getInstance(LockerApplication.getContext()).clearPreviews();
    }
}
