package com.pelvinex.core.ui.cover.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rings that grow from the centre and fade, drawn over and over while enabled; the accessibility
 * guide uses it to point at a switch.
 */
public class RippleView extends View {
    private static final long PERIOD_MS = 1500L;
    private static final int RINGS = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean rippleEnabled;
    private long startTime;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(0xffffffff);
    }

    public void setRippleEnabled(boolean enabled) {
        if (enabled && !rippleEnabled) {
            startTime = SystemClock.uptimeMillis();
        }
        rippleEnabled = enabled;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!rippleEnabled) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        long elapsed = SystemClock.uptimeMillis() - startTime;
        for (int i = 0; i < RINGS; i++) {
            float phase = ((elapsed + i * PERIOD_MS / RINGS) % PERIOD_MS) / (float) PERIOD_MS;
            paint.setAlpha((int) (255 * (1f - phase)));
            canvas.drawCircle(cx, cy, maxRadius * phase, paint);
        }
        postInvalidateOnAnimation();
    }
}
