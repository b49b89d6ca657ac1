/*
 * A GridView that measures to its full content height and never scrolls itself, so that an outer
 * scroll view scrolls it.
 */
package com.pelvinex.wallpaper.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class WallpaperGridView extends GridView {
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 按全部内容高度测量，以便嵌套在ScrollView中
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);
        // The shift by two keeps the size clear of the two high bits MeasureSpec uses for the
        // mode, so AT_MOST with this bound lets every row count toward the height.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //屏蔽GridView自身的滑动
        boolean result = ev.getAction() == MotionEvent.ACTION_MOVE;
        // ACTION_MOVE is reported as handled without reaching the grid or its children; down, up
        // and other events are dispatched normally, so item taps still work.
        if (!result) {
            result = super.dispatchTouchEvent(ev);
        }
        return result;
    }

    public WallpaperGridView(Context context) {
        super(context);
    }

    public WallpaperGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WallpaperGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
