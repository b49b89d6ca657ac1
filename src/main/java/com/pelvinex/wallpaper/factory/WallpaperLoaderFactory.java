package com.pelvinex.wallpaper.factory;

import android.content.Context;

import com.pelvinex.wallpaper.loader.WallpaperLoader;

/**
 * Hands out the wallpaper loader of the application.
 */
public class WallpaperLoaderFactory {

    public static WallpaperLoader getLoader(Context context) {
        return WallpaperLoader.getInstance(context);
    }
}
