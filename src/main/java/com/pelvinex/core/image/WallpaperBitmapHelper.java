package com.pelvinex.core.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;

import com.pelvinex.core.util.DensityUtil;

/**
 * Wallpaper bitmaps sized for the screen.
 */
public class WallpaperBitmapHelper {
    public static final int MODE_FULL = 0;
    public static final int MODE_SCREEN = 1;

    /**
     * Decodes the image file; in MODE_SCREEN it is sampled down so that it is not much larger than
     * the screen. Null when the file cannot be decoded.
     */
    public static Bitmap loadBitmap(String path, int mode) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (mode == MODE_SCREEN) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int reqWidth = Math.max(1, DensityUtil.getScreenWidth());
            int reqHeight = Math.max(1, DensityUtil.getScreenHeight());
            int sample = 1;
            while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
        }
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * The source scaled to cover width x height and cut to it around the centre; null for a
     * missing source or size.
     */
    public static Bitmap create(Bitmap source, boolean filter, int width, int height) {
        if (source == null || source.isRecycled() || width <= 0 || height <= 0) {
            return null;
        }
        float scale = Math.max(width / (float) source.getWidth(), height / (float) source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - source.getWidth() * scale) / 2f, (height - source.getHeight() * scale) / 2f);
        try {
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setFilterBitmap(filter);
            canvas.drawBitmap(source, matrix, paint);
            return result;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
