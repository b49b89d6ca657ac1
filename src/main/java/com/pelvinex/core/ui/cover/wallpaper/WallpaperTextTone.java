package com.pelvinex.core.ui.cover.wallpaper;

import android.graphics.Bitmap;

/**
 * The cover text tone for a wallpaper (2 dark, 1 white), as WallpaperColorUtils works it out.
 */
public final class WallpaperTextTone {

    private WallpaperTextTone() {
    }

    public static int getTone(Bitmap bitmap) {
        return WallpaperColorUtils.getColorMode(bitmap);
    }

    public static void setTextTone(int tone) {
        WallpaperColorUtils.saveColorMode(tone);
    }
}
