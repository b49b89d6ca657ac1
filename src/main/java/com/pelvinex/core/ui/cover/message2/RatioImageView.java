/*
 * Image view whose height is set from its width by a fixed aspect ratio read from XML, with an
 * optional rectangular border drawn over the image. onMeasure forces the height, and onDraw adds
 * the border only when a stroke width is set and a drawable is present.
 */
package com.pelvinex.core.ui.cover.message2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cms.plugin.locker.LockerStyleable;

public class RatioImageView extends ImageView {

    /**
     * Width divided by height, 2.0 by default, so a width of 300 px gives a height of 150 px.
     */
    private final float aspectRatio;

    private final int strokeWidth;
    private final int strokeColor;
    private Paint strokePaint;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, LockerStyleable.RatioImageView);
        // Attributes are read by index within the RatioImageView styleable array.
        this.aspectRatio = typedArray.getFloat(5, 2.0f);
        this.strokeWidth = typedArray.getDimensionPixelSize(0, 0);
        this.strokeColor = typedArray.getColor(1, Color.WHITE);

        // The paint is created only for a positive stroke width; onDraw checks the same condition,
        // so it never uses a missing paint.
        if (this.strokeWidth > 0) {
            this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.strokePaint.setColor(this.strokeColor);
            this.strokePaint.setStyle(Paint.Style.STROKE);
            this.strokePaint.setStrokeWidth(this.strokeWidth);
        }

        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int finalHeightMeasureSpec = heightMeasureSpec;
        // With a ratio of 0 or less, the parent's height spec is used unchanged.
        if (this.aspectRatio > 0) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = (int) (widthSize / this.aspectRatio);
            // EXACTLY makes the computed height override any limit the parent gave.
            finalHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, finalHeightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (getDrawable() == null || this.strokeWidth <= 0) {
            return;
        }

        // A stroke is centred on its path, so the rectangle is inset by half the width to keep the
        // whole line inside the view; a width of 4 gives an inset of 2.
        int offset = this.strokeWidth / 2;

        canvas.drawRect(offset, offset, getWidth() - offset, getHeight() - offset, this.strokePaint);
    }
}
