/*
 * Decodes an image file at reduced resolution and then resizes it to an exact size. A bounds-only
 * pass reads the dimensions, calculateInSampleSize picks a power-of-two factor, and
 * createScaleBitmap finishes the resize.
 */
package com.cmcm.baidu.feed.ui.bitmapcache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {
    /**
     * Example: for a 1000x800 image and a 100x100 target the halves are 500 and 400. The factor
     * doubles from 1 to 2 to 4 and stops because 400/4 is not above 100, so the decode is 250x200.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = height / 2;
            final int widthRatio = width / 2;
            // 采样率不断加倍，直到宽或高的一半除以采样率不再大于目标尺寸
            while (heightRatio / inSampleSize > reqHeight
                    && widthRatio / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * The result is exactly outWidth x outHeight, so aspect ratio is not kept. The source is
     * recycled whenever a new bitmap was made, so callers must not use it afterwards.
     */
    public static Bitmap createScaleBitmap(Bitmap bitmap, int outWidth, int outHeight, int inSampleSize) {
        /** 二次压缩 **/
        Bitmap target = Bitmap.createScaledBitmap(bitmap, outWidth, outHeight, false);
        if (bitmap != target) {
            bitmap.recycle();
        }
        return target;
    }

    public static Bitmap decodeSampledBitmapFromFile(String file, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap decoded = BitmapFactory.decodeFile(file, options);
        // Null when the file is missing or cannot be decoded.
        if (decoded == null) {
            return null;
        }
        return createScaleBitmap(decoded, reqWidth, reqHeight, options.inSampleSize);
    }
}
