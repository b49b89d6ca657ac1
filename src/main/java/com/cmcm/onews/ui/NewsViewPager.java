/*
 * A ViewPager whose touch handling can be switched off and whose drawing and touch dispatch
 * swallow exceptions. While touchBlocked is set, neither interception nor touch events reach
 * ViewPager, so the pager stops reacting to gestures until the flag is cleared.
 */
package com.cmcm.onews.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class NewsViewPager extends ViewPager {

    private boolean touchBlocked = false;

    public NewsViewPager(Context context) {
        super(context);
    }

    public NewsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchBlocked(boolean touchBlocked) {
        this.touchBlocked = touchBlocked;
    }

    /**
     * Children are drawn in plain index order, with no reordering.
     */
    protected int getChildDrawingOrder(int childCount, int i) {
        return i;
    }

    @Override
    public void draw(Canvas canvas) {
        // An exception thrown while drawing is printed and logged, not propagated, so the frame is
        // skipped instead of crashing.
        try {
            super.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("NewsViewPager", e.toString());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchBlocked) {
            // Returning false leaves the gesture to the child views instead of starting a page
            // swipe.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchBlocked) {
            return false;
        }
        // Any exception from ViewPager's touch handling is swallowed and reported as an unhandled
        // event.
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }
}
