package com.pelvinex.core.ui.cover;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.pelvinex.sdk.env.LockerPlatformManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the cover background: the wallpaper, its blurred copy and the cover cache, all kept in
 * the app's files directory.
 */
public final class ImageUtils {
    private static final String TAG = "ImageUtils";
    private static final String WALLPAPER_FILE = "cover_wallpaper.jpg";
    private static final String BLUR_FILE = "cover_wallpaper_blur.jpg";
    private static final String TEMP_FILE = "cover_wallpaper_tmp.jpg";
    private static final String CACHE_FILE = "cover_cache.png";
    private static final int BLUR_RADIUS = 12;
    private static final int BLUR_SCALE = 4;

    private ImageUtils() {
    }

    private static String pathOf(String name) {
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        return new File(context.getFilesDir(), name).getAbsolutePath();
    }

    public static String getWallpaperPath() {
        return pathOf(WALLPAPER_FILE);
    }

    public static String getDefaultPath() {
        return pathOf(TEMP_FILE);
    }

    public static String getBlurPath() {
        return pathOf(BLUR_FILE);
    }

    public static String getCoverCachePath() {
        return pathOf(CACHE_FILE);
    }

    /**
     * The cover wallpaper file when there is one, otherwise the system wallpaper; null when neither
     * can be read.
     */
    public static Bitmap getWallpaperBitmap() {
        File file = new File(getWallpaperPath());
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap != null) {
                return bitmap;
            }
        }
        try {
            Context context = LockerPlatformManager.getInstance().getApplicationContext();
            Drawable drawable = WallpaperManager.getInstance(context).getDrawable();
            return toBitmap(drawable);
        } catch (Throwable e) {
            Log.w(TAG, "system wallpaper not readable", e);
            return null;
        }
    }

    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static boolean copyFile(String from, String to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            Log.w(TAG, "copy failed: " + from, e);
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * Writes the bitmap to path as JPEG, blurred first when blur is true.
     */
    public static boolean saveBlur(Bitmap bitmap, String path, boolean blur) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        Bitmap output = blur ? blur(bitmap) : bitmap;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            return output.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.w(TAG, "save failed: " + path, e);
            return false;
        } finally {
            close(out);
            if (output != bitmap) {
                output.recycle();
            }
        }
    }

    /**
     * Box blur on a copy scaled down by BLUR_SCALE, scaled back to the original size.
     */
    public static Bitmap blur(Bitmap source) {
        int width = Math.max(1, source.getWidth() / BLUR_SCALE);
        int height = Math.max(1, source.getHeight() / BLUR_SCALE);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] tmp = new int[pixels.length];
        boxBlur(pixels, tmp, width, height, BLUR_RADIUS, true);
        boxBlur(tmp, pixels, width, height, BLUR_RADIUS, false);
        Bitmap blurred = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        if (small != source) {
            small.recycle();
        }
        Bitmap result = Bitmap.createScaledBitmap(blurred, source.getWidth(), source.getHeight(), true);
        if (result != blurred) {
            blurred.recycle();
        }
        return result;
    }

    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = horizontal ? in[line * width + k] : in[k * width + line];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    count++;
                }
                int value = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
                if (horizontal) {
                    out[line * width + i] = value;
                } else {
                    out[i * width + line] = value;
                }
            }
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
