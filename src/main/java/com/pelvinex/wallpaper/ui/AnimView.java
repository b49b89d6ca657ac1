/*
 * Draws a translucent black rounded rectangle anchored to the right edge of the view. Its size
 * comes from onSizeChanged and from dimensions scaled by screen density once in initView. onDraw
 * derives the rectangle's left edge from mScale, which is protected so subclasses can change it.
 * At 1 the shape is a strip about 2 × mRadius wide; at 0 it spans from the left padding to the
 * full width.
 */
package com.pelvinex.wallpaper.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.cms.plugin.locker.R;

import java.util.ArrayList;
import java.util.List;

public class AnimView extends View {

    private Paint mPaint;

    /**
     * Fraction that moves the rectangle's left edge; onDraw reads it on every draw.
     */
    protected float mScale = 1;
    protected int mLeft, mTop, mWidth, mHeight;

    /**
     * Black at alpha 0x33, roughly 20 percent opacity.
     */
    private int mColor = 0x33000000;

    protected float mRadius = 40;

    private int mDuration = 400;

    private int mRepeatCount = 1;

    private List<View> mViews = new ArrayList<View>();

    private int mDimenOffset;
    private float mRoundValue = 60f;

    public AnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public AnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mDimenOffset = this.getResources().getDimensionPixelOffset(R.dimen.ga);
        // The field defaults of 40 and 60 are replaced here by 13.5 dp and 20 dp converted to
        // pixels.
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13.5f, this.getResources().getDisplayMetrics());
        mRoundValue =  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, this.getResources().getDisplayMetrics());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the left and top padding are kept; the right and bottom edges use the full view
        // size.
        mLeft = this.getPaddingLeft();
        mTop = this.getPaddingTop();
        mWidth = w;
        mHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(mColor);
        // Example at density 2: mRadius is 27 px, and with width 300, padding 0 and mScale 1 the
        // left edge is 246, so the rectangle runs from 246 to 300 over the full height with 40 px
        // corners.
        RectF rect = new RectF(mLeft + (mWidth - mRadius * 2) * mScale, mTop, mWidth, mHeight);
        Log.i("AnimView","the roundvalue--->>"+mRoundValue+"the mLeft-->>"+mLeft+" the mWidth-->>"+mWidth+" the radius-->>"+mRadius);
        canvas.drawRoundRect(rect, mRoundValue, mRoundValue, mPaint);
    }
}
