package com.pelvinex.core.settings.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress bar: a faint ring with an arc for the progress (0 to 100) and the percentage
 * in the middle.
 */
public class CirclePgBar extends View {
    private static final int MAX = 100;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CirclePgBar(Context context) {
        this(context, null);
    }

    public CirclePgBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 4 * getResources().getDisplayMetrics().density;
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.ringPaint.setStrokeWidth(stroke);
        this.ringPaint.setColor(0x33FFFFFF);
        this.arcPaint.setStyle(Paint.Style.STROKE);
        this.arcPaint.setStrokeWidth(stroke);
        this.arcPaint.setStrokeCap(Paint.Cap.ROUND);
        this.arcPaint.setColor(Color.WHITE);
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getProgress() {
        return this.progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = this.ringPaint.getStrokeWidth() / 2;
        this.oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawOval(this.oval, this.ringPaint);
        canvas.drawArc(this.oval, -90, 360f * this.progress / MAX, false, this.arcPaint);
        this.textPaint.setTextSize(Math.min(getWidth(), getHeight()) / 4f);
        float y = getHeight() / 2f - (this.textPaint.descent() + this.textPaint.ascent()) / 2;
        canvas.drawText(this.progress + "%", getWidth() / 2f, y, this.textPaint);
    }
}
