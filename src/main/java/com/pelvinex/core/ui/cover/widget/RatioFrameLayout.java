/*
 * A FrameLayout whose height is derived from its measured width and an aspect ratio read once from
 * styled attributes; the width spec is passed on unchanged.
 */
package com.pelvinex.core.ui.cover.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cms.plugin.locker.LockerStyleable;

/**
 * 固定长宽比的FrameLayout
 *
 */
public class RatioFrameLayout extends FrameLayout {

    private final float aspectRatio;

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, LockerStyleable.RatioFrameLayout);

        // 每个item的长宽比
        aspectRatio = a.getFloat(5, 0);
        // The attribute is read at index 5 of the styleable array, and the TypedArray must be
        // recycled after that single read.
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A ratio of 0 (the default when the attribute is absent) or below leaves both specs
        // untouched. Example: width 300 px and ratio 1.5 give an exact height of 200. The int cast
        // truncates, so ratio 1.6 gives 187 rather than 187.5.
        if (aspectRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (width / aspectRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
