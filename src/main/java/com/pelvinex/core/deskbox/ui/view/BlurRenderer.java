package com.pelvinex.core.deskbox.ui.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.pelvinex.core.ui.cover.ImageUtils;

/**
 * Draws a blurred copy of a bitmap over the whole size it is given.
 */
public class BlurRenderer {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect destination = new Rect();
    private Bitmap blurred;

    public void setSource(Bitmap source) {
        if (blurred != null && blurred != source) {
            blurred.recycle();
        }
        blurred = source != null && !source.isRecycled() ? ImageUtils.blur(source) : null;
    }

    public void resize(int width, int height) {
        destination.set(0, 0, width, height);
    }

    public void draw(Canvas canvas) {
        if (blurred == null || blurred.isRecycled()) {
            return;
        }
        if (destination.isEmpty()) {
            destination.set(0, 0, canvas.getWidth(), canvas.getHeight());
        }
        canvas.drawBitmap(blurred, null, destination, paint);
    }
}
