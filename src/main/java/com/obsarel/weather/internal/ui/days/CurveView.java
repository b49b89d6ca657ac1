package com.obsarel.weather.internal.ui.days;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two curves over the days of the weekly card: the highs (upper) and the lows (lower), each
 * point labelled with its temperature. The curves can grow in from the left.
 */
public class CurveView extends View {
    private static final long ANIMATION_MS = 600;

    private final Paint highPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint lowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] highs;
    private int[] lows;
    private float progress = 1f;

    public CurveView(Context context) {
        this(context, null);
    }

    public CurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        this.highPaint.setStyle(Paint.Style.STROKE);
        this.highPaint.setStrokeWidth(2 * density);
        this.highPaint.setColor(0xFFFFB74D);
        this.lowPaint.setStyle(Paint.Style.STROKE);
        this.lowPaint.setStrokeWidth(2 * density);
        this.lowPaint.setColor(0xFF64B5F6);
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTextSize(11 * density);
    }

    public void setCurveData(int[] highs, int[] lows, boolean animated) {
        this.highs = highs;
        this.lows = lows;
        if (animated) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(ANIMATION_MS);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            this.progress = 1f;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.highs == null || this.lows == null || this.highs.length == 0) {
            return;
        }
        int n = Math.min(this.highs.length, this.lows.length);
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (int i = 0; i < n; i++) {
            min = Math.min(min, Math.min(this.highs[i], this.lows[i]));
            max = Math.max(max, Math.max(this.highs[i], this.lows[i]));
        }
        float column = (float) getWidth() / n;
        float top = this.textPaint.getTextSize() * 2;
        float bottom = getHeight() - this.textPaint.getTextSize() * 2;
        int shown = Math.max(1, Math.round(n * this.progress));
        drawCurve(canvas, this.highs, shown, column, top, bottom, min, max, this.highPaint, -this.textPaint.getTextSize() * 0.6f);
        drawCurve(canvas, this.lows, shown, column, top, bottom, min, max, this.lowPaint, this.textPaint.getTextSize() * 1.4f);
    }

    private void drawCurve(Canvas canvas, int[] values, int count, float column, float top, float bottom,
                           int min, int max, Paint paint, float labelOffset) {
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            float x = column * i + column / 2;
            float ratio = max == min ? 0.5f : (float) (values[i] - min) / (max - min);
            float y = bottom - ratio * (bottom - top);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            canvas.drawText(values[i] + "°", x, y + labelOffset, this.textPaint);
        }
        canvas.drawPath(path, paint);
    }
}
