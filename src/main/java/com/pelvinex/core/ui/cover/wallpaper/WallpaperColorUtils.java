package com.pelvinex.core.ui.cover.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * Which text colour suits a wallpaper: 2 (dark text) for a light picture, 1 (white text) for a dark
 * one. The mode of the wallpaper in use is kept in the preferences.
 */
public final class WallpaperColorUtils {
    private static final String PREFS = "cover_a_wallpaper";
    private static final String KEY_COLOR_MODE = "color_mode";
    private static final int SAMPLE_STEP = 8;
    private static final int LIGHT_LUMA = 170;

    private WallpaperColorUtils() {
    }

    public static int getColorMode(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return 1;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        long sum = 0;
        int count = 0;
        for (int y = 0; y < height; y += Math.max(1, height / SAMPLE_STEP / 4)) {
            for (int x = 0; x < width; x += Math.max(1, width / SAMPLE_STEP / 4)) {
                int p = bitmap.getPixel(x, y);
                int r = (p >> 16) & 0xff;
                int g = (p >> 8) & 0xff;
                int b = p & 0xff;
                sum += (r * 299 + g * 587 + b * 114) / 1000;
                count++;
            }
        }
        return count > 0 && sum / count >= LIGHT_LUMA ? 2 : 1;
    }

    private static SharedPreferences prefs() {
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveColorMode(int mode) {
        prefs().edit().putInt(KEY_COLOR_MODE, mode).apply();
    }

    public static int getSavedColorMode() {
        return prefs().getInt(KEY_COLOR_MODE, 1);
    }
}
