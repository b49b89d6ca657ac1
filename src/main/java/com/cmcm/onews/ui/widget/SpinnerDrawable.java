package com.cmcm.onews.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;

/**
 * The spinner of MareriaProgressBar: dashes (arc length and gap, in px) on a circle of the given
 * diameter, turning while running; the colour moves on each turn.
 */
class SpinnerDrawable extends Drawable implements Animatable {
    private static final long FRAME_MILLIS = 16L;
    private final View parent;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int[] colors = new int[]{0xFF1976D2};
    private int colorIndex;
    private int width;
    private int height;
    private int diameter;
    private int arcLength;
    private int arcGap;
    private float rotation;
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            rotation += 6f;
            if (rotation >= 360f) {
                rotation -= 360f;
                colorIndex = (colorIndex + 1) % colors.length;
            }
            invalidateSelf();
            parent.invalidate();
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MILLIS);
        }
    };

    SpinnerDrawable(Context context, View parent) {
        this.parent = parent;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    void setColors(int[] newColors) {
        if (newColors != null && newColors.length > 0) {
            colors = newColors;
            colorIndex = 0;
        }
    }

    void setDimensions(int w, int h, int diameterPx, int strokeWidth, int arcLengthPx, int arcGapPx) {
        width = w;
        height = h;
        diameter = diameterPx;
        arcLength = arcLengthPx;
        arcGap = arcGapPx;
        paint.setStrokeWidth(strokeWidth);
        setBounds(0, 0, w, h);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        float cx = getBounds().exactCenterX();
        float cy = getBounds().exactCenterY();
        float radius = diameter / 2f;
        if (radius <= 0) {
            return;
        }
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setColor(colors[colorIndex]);
        double circumference = Math.PI * diameter;
        float dash = (float) (360.0 * Math.max(1, arcLength) / circumference);
        float gap = (float) (360.0 * Math.max(0, arcGap) / circumference);
        float step = dash + gap;
        for (float start = 0f; start + dash <= 360f; start += step) {
            canvas.drawArc(oval, rotation + start, dash, false, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            scheduleSelf(frame, SystemClock.uptimeMillis() + FRAME_MILLIS);
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(frame);
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
