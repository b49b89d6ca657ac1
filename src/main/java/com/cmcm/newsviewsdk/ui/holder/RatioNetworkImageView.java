/*
 * A Volley NetworkImageView whose height follows its width by a fixed ratio and which can draw a
 * border over its image. The attribute constructor reads the ratio (default 2), border width
 * (default 0) and border color (default white) from styled attributes. The ratio constructor takes
 * only the ratio from code and sets the border width to 0. onMeasure derives an exact height from
 * the measured width, and onDraw strokes the border once a drawable is present.
 */
package com.cmcm.newsviewsdk.ui.holder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;
import com.cmcm.newsviewsdk.StyleableIds;

public class RatioNetworkImageView extends NetworkImageView {
    /**
     * Width divided by height; 2 means the view is twice as wide as it is tall.
     */
    private final float ratio;
    private final int borderWidth;
    private final int borderColor;

    /**
     * Created only when a border is wanted, otherwise null; onDraw checks borderWidth before using
     * it.
     */
    private Paint borderPaint;

    public RatioNetworkImageView(Context context) {
        this(context, null);
    }

    public RatioNetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs,
                StyleableIds.RATIO_STYLEABLE);

        ratio = a.getFloat(StyleableIds.RATIO, 2f);

        borderWidth = a.getDimensionPixelSize(StyleableIds.BORDER_WIDTH, 0);
        borderColor = a.getColor(StyleableIds.BORDER_COLOR, Color.WHITE);

        // The Paint is built once here instead of in onDraw, so drawing allocates nothing.
        if (borderWidth > 0) {
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
        }

        // Recycling returns the TypedArray for reuse, so it is done only after every attribute has
        // been read.
        a.recycle();
    }

    public RatioNetworkImageView(Context context, float ratio) {
        super(context);
        this.ratio = ratio;

        borderWidth = 0;
        borderColor = Color.WHITE;

        if (borderWidth > 0) {
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a width spec of 300 px with ratio 2 gives an exact height of 150, and the cast
        // truncates, so 301 px also gives 150. A ratio of 0 or less passes the parent's height
        // spec through unchanged.
        super.onMeasure(widthMeasureSpec, ratio > 0
                ? MeasureSpec.makeMeasureSpec(
                        (int)(MeasureSpec.getSize(widthMeasureSpec) / ratio),
                MeasureSpec.EXACTLY)
                : heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // No border is drawn until an image drawable is set.
        if (getDrawable() != null) {
            if (borderWidth > 0) {
                // A stroke is centred on the rectangle's edge, so insetting by half the width
                // keeps it inside the view. A width of 4 insets by 2, and a width of 5 also insets
                // by 2 because integer division rounds down.
                int offset = borderWidth / 2;
                canvas.drawRect(offset, offset,
                        getWidth() - offset, getHeight() - offset, borderPaint);
            }
        }
    }
}
