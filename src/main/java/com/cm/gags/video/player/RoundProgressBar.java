/*
 * Draws a circular progress indicator from attributes read at construction: a ring, an optional
 * percentage label and a progress arc that is either an outline or a filled wedge, chosen by the
 * style value. setProgress stores the value and requests a redraw, and onDraw derives every
 * position from the view width.
 */
package com.cm.gags.video.player;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cm.gags.video.R;

public class RoundProgressBar extends View {
    private Paint paint = new Paint();

    private int backgroundColor;
    private int progressColor;
    private int textColor;
    private float textSize;
    private float strokeWidth;
    private int max;
    private boolean showText;
    private int style;

    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Each missing attribute falls back to the default given here, such as a max of 100 and
        // style 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);

        backgroundColor = typedArray.getColor(R.styleable.RoundProgressBar_circleColor, 0xFFFF0000);
        progressColor = typedArray.getColor(R.styleable.RoundProgressBar_progressColor, 0xFF00FF00);
        textColor = typedArray.getColor(R.styleable.RoundProgressBar_percentTextColor, 0xFF00FF00);
        textSize = typedArray.getDimension(R.styleable.RoundProgressBar_percentTextSize, 15);
        strokeWidth = typedArray.getDimension(R.styleable.RoundProgressBar_strokeWidth, 5);
        max = typedArray.getInteger(R.styleable.RoundProgressBar_maxProgress, 100);
        showText = typedArray.getBoolean(R.styleable.RoundProgressBar_showPercent, true);

        style = typedArray.getInt(R.styleable.RoundProgressBar_progressStyle, 0);

        typedArray.recycle();
    }

    /**
     * postInvalidate lets this be called from any thread; the value is not limited to max.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only the width is used, so the circle fits a square view: width 200 and stroke 10 give
        // center 100 and radius 95, keeping the stroke inside the bounds.
        int center = getWidth() / 2;

        int radius = (int) (center - strokeWidth / 2);

        // Progress 25 of max 100 gives 0.25, a label of 25% and a 90 degree sweep.
        float percent = (float) progress / (float) max;

        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(center, center, radius, paint);

        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        int intPercent = (int) (percent * 100);
        float textWidth = paint.measureText(intPercent + "%");
        // The label appears only for style 0, when enabled and when progress is nonzero; adding
        // half the text size to the baseline roughly centers it vertically.
        if (showText && percent != 0 && style == 0) {
            canvas.drawText(intPercent + "%", center - textWidth / 2, center + textSize / 2, paint);
        }

        paint.setStrokeWidth(strokeWidth);
        paint.setColor(progressColor);

        RectF rectF = new RectF(center - radius, center - radius, center + radius, center + radius);
        float angle = 360 * percent;

        // Arcs start at 0 degrees, the 3 o'clock position, and sweep clockwise; style 1 draws a
        // filled wedge from the center and skips drawing at progress 0, and any other style draws
        // no arc.
        switch (style) {
            case 0:
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawArc(rectF, 0, angle, false, paint);
                break;
            case 1:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (0 == progress) {
                    break;
                }

                canvas.drawArc(rectF, 0, angle, true, paint);
                break;
        }
    }
}
