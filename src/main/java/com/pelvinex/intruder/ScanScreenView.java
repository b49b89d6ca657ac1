package com.pelvinex.intruder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin bar with a light that sweeps from left to right again and again once startScan is called.
 */
public class ScanScreenView extends View {
    static final long SWEEP_MS = 1500L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long startTime = -1L;

    public ScanScreenView(Context context) {
        super(context);
    }

    public ScanScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScanScreenView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void startScan() {
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public void stopScan() {
        startTime = -1L;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        if (startTime < 0 || width <= 0) {
            return;
        }
        float progress = ((SystemClock.uptimeMillis() - startTime) % SWEEP_MS) / (float) SWEEP_MS;
        float lightWidth = width / 3f;
        float left = -lightWidth + progress * (width + lightWidth);
        paint.setShader(new LinearGradient(left, 0, left + lightWidth, 0,
                new int[]{Color.TRANSPARENT, Color.WHITE, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(left, 0, left + lightWidth, getHeight(), paint);
        postInvalidateOnAnimation();
    }
}
