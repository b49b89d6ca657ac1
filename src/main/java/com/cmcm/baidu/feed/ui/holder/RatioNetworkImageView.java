/*
 * An image view for network pictures that takes its height from its width and can draw a border
 * around a loaded picture. The ratio and border come from XML attributes. The ratio-only
 * constructor sets just the ratio and never sets a border.
 */
package com.cmcm.baidu.feed.ui.holder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;
import com.cmcm.baidu.feed.RatioImageAttrs;

public class RatioNetworkImageView extends NetworkImageView {

    private final float mRatio;

    private final int mWidthBorder;
    private final int mColorBorder;

    private Paint mPaint;

    public RatioNetworkImageView(Context context) {
        this(context, null);
    }

    public RatioNetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioNetworkImageView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, RatioImageAttrs.styleable);
        // Width-to-height ratio, default 2.0; for example, a view 600 px wide measures 300 px
        // tall.
        mRatio = typedArray.getFloat(RatioImageAttrs.ratio, 2.0f);
        mWidthBorder = typedArray.getDimensionPixelSize(RatioImageAttrs.borderWidth, 0);
        mColorBorder = typedArray.getColor(RatioImageAttrs.borderColor, Color.WHITE);

        // mPaint is created only for a positive border width, and onDraw draws only under the same
        // condition, so a null paint is never used.
        if (mWidthBorder > 0) {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(mColorBorder);
            mPaint.setStyle(Style.STROKE);
            mPaint.setStrokeWidth(mWidthBorder);
        }

        typedArray.recycle();
    }

    public RatioNetworkImageView(Context context, float ratio) {
        super(context);

        mRatio = ratio;
        mWidthBorder = 0;
        mColorBorder = Color.WHITE;

        if (mWidthBorder > 0) {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(mColorBorder);
            mPaint.setStyle(Style.STROKE);
            mPaint.setStrokeWidth(mWidthBorder);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows the width divided by the configured ratio
        if (mRatio > 0.0f) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The integer cast truncates; for example, width 601 at ratio 2.0 gives height 300.
            // With a ratio of 0 or less, the parent's height spec is left as it is.
            int height = (int) (width / mRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
	protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        if (getDrawable() != null && mWidthBorder > 0) {	
		    // A stroke is centered on its path, so insetting the rectangle by half the border
		    // width keeps the whole border inside the view. For example, a 4 px border covers 0 to
		    // 4 px at each edge.
		    int halfWidthBorder = mWidthBorder / 2;
		    canvas.drawRect(halfWidthBorder, halfWidthBorder, getWidth()
	                - halfWidthBorder, getHeight() - halfWidthBorder, mPaint);
        }
	}

}
