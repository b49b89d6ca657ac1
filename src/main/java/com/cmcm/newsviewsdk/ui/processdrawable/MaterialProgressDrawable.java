package com.cmcm.newsviewsdk.ui.processdrawable;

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
 * A spinning arc in the given colours; the colour moves on each turn. It animates while running
 * and redraws its parent view.
 */
public class MaterialProgressDrawable extends Drawable implements Animatable {
    private static final long FRAME_MILLIS = 16L;
    private static final float DEGREES_PER_FRAME = 6f;
    private final View parent;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int[] colors = new int[]{0xff000000};
    private int colorIndex;
    private float rotation;
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            rotation += DEGREES_PER_FRAME;
            if (rotation >= 360f) {
                rotation -= 360f;
                colorIndex = (colorIndex + 1) % colors.length;
            }
            invalidateSelf();
            parent.invalidate();
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MILLIS);
        }
    };

    public MaterialProgressDrawable(Context context, View parent) {
        this.parent = parent;
        float density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(2.5f * density);
    }

    public void setColors(int[] colors) {
        if (colors != null && colors.length > 0) {
            this.colors = colors;
            colorIndex = 0;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        float inset = paint.getStrokeWidth() * 2;
        bounds.set(getBounds());
        bounds.inset(inset, inset);
        paint.setColor(colors[colorIndex]);
        canvas.drawArc(bounds, rotation, 270f, false, paint);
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
