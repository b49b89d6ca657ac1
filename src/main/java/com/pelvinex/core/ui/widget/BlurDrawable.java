package com.pelvinex.core.ui.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Frosted-glass background: before each frame the source view is drawn, shrunk by the scale, into
 * a small bitmap that is blurred and then stretched over the anchor view.
 */
public class BlurDrawable extends Drawable {
    private static final int DEFAULT_SCALE = 8;
    private static final int DEFAULT_RADIUS = 6;

    final View anchorView;
    final View sourceView;
    final int scale;
    final int blurRadius;
    Bitmap bitmap;
    Canvas canvas;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect srcRect = new Rect();
    private final ViewTreeObserver.OnPreDrawListener preDrawListener;
    private boolean attached;

    public BlurDrawable(View anchorView, View sourceView) {
        this.anchorView = anchorView;
        this.sourceView = sourceView;
        this.scale = DEFAULT_SCALE;
        this.blurRadius = DEFAULT_RADIUS;
        this.preDrawListener = new PreDrawBlurListener(this);
    }

    /**
     * Starts following the source view frame by frame.
     */
    public void attach() {
        if (!attached) {
            attached = true;
            sourceView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    public void detach() {
        if (attached) {
            attached = false;
            sourceView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
    }

    /**
     * True once the anchor has a size; the bitmap is (re)made to match it.
     */
    boolean isReady() {
        int width = anchorView.getWidth() / scale;
        int height = anchorView.getHeight() / scale;
        if (width <= 0 || height <= 0) {
            return false;
        }
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }
        return true;
    }

    /**
     * Box blur in two passes (rows, then columns) with the given radius.
     */
    void blur(Bitmap target, int radius) {
        int w = target.getWidth();
        int h = target.getHeight();
        int[] pixels = new int[w * h];
        int[] out = new int[w * h];
        target.getPixels(pixels, 0, w, 0, 0, w, h);
        boxBlur(pixels, out, w, h, radius, true);
        boxBlur(out, pixels, w, h, radius, false);
        target.setPixels(pixels, 0, w, 0, 0, w, h);
        invalidateSelf();
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = horizontal ? in[line * w + k] : in[k * w + line];
                    a += (c >>> 24) & 0xff;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                int index = horizontal ? line * w + i : i * w + line;
                out[index] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }

    @Override
    public void draw(Canvas target) {
        if (bitmap == null) {
            return;
        }
        srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        target.drawBitmap(bitmap, srcRect, getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /*package*/
    static class PreDrawBlurListener implements ViewTreeObserver.OnPreDrawListener {
        final BlurDrawable blurDrawable;

        PreDrawBlurListener(BlurDrawable d) {
            this.blurDrawable = d;
        }

        /**
         * Returning true lets the frame draw. The blur is rebuilt only while the drawable reports
         * ready.
         */
        @Override
        public boolean onPreDraw() {
            if (this.blurDrawable.isReady()) {
                // Prefills the bitmap with the source's solid background color, or transparent
                // otherwise.
                if (this.blurDrawable.sourceView.getBackground() != null && this.blurDrawable.sourceView.getBackground() instanceof ColorDrawable) {
                    this.blurDrawable.bitmap.eraseColor(((ColorDrawable)this.blurDrawable.sourceView.getBackground()).getColor());
                } else {
                    this.blurDrawable.bitmap.eraseColor(0);
                }
                int[] sourceLocation = new int[2];
                this.blurDrawable.sourceView.getLocationInWindow(sourceLocation);
                int sourceX = sourceLocation[0];
                int sourceY = sourceLocation[1];
                // Offset is the source position relative to the anchor: source (0,0) and anchor
                // (0,200) give (0,-200).
                this.blurDrawable.anchorView.getLocationInWindow(sourceLocation);
                sourceX -= sourceLocation[0];
                sourceY -= sourceLocation[1];
                // save and restoreToCount keep the scale and translate from piling up across frames.
                int state = this.blurDrawable.canvas.save();
                this.blurDrawable.canvas.drawColor(0);
                // Draws the source shrunk by scale. A scale of 4 renders it at a quarter size before
                // blurring.
                this.blurDrawable.canvas.scale(1.0f / this.blurDrawable.scale, 1.0f / this.blurDrawable.scale);
                this.blurDrawable.canvas.translate((float) sourceX, (float) sourceY);
                this.blurDrawable.sourceView.draw(this.blurDrawable.canvas);
                this.blurDrawable.canvas.restoreToCount(state);
                this.blurDrawable.blur(this.blurDrawable.bitmap, this.blurDrawable.blurRadius);
            }
            return true;
        }
    }
}
