/*
 * A ScrollView that keeps its scroll position when a child asks to be brought on screen; touch and
 * fling scrolling are unchanged.
 */
package com.pelvinex.wallpaper.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class WallpaperScrollView extends ScrollView {
    public WallpaperScrollView(Context context) {
        super(context);
    }

    public WallpaperScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WallpaperScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 子View获取焦点时不自动滚动
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Every caller asking how far to scroll to reveal a child rectangle gets zero.
        return 0;
    }
}
