/*
 * Sets its height from the measured width divided by a ratio read from the aspectRatio styled
 * attribute (default 1), so that children lay out in a fixed-ratio box.
 */
package com.cm.gags.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.cmcm.onews.sdk.StyleableIds;

/**
 * 根据宽度和宽高比设置高度的容器
 */
public class RatioFrameLayout extends FrameLayout {

    private float aspectRatio = 1;

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.RatioFrameLayout);
        aspectRatio = typedArray.getFloat(StyleableIds.RatioFrameLayout_aspectRatio, aspectRatio);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, width 1080 with ratio 1.7778 gives 607 after truncation, which is forced as
        // EXACTLY. The width size is used whatever its measure mode, and a ratio of zero or below
        // falls back to normal measuring.
        if (aspectRatio > 0) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (width / aspectRatio);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightSpec);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
