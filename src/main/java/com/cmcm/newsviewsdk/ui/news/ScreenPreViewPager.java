/*
 * Extends a ViewPager with a switch for user swiping. When swiping is disabled, both touch and
 * intercept return false, so the pager neither scrolls under the finger nor takes gestures from
 * its pages.
 */
package com.cmcm.newsviewsdk.ui.news;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

public class ScreenPreViewPager extends ViewPager {
    /**
     * Swiping is on until setSwipeEnabled(false) is called.
     */
    private boolean swipeEnabled = true;

    public ScreenPreViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (swipeEnabled) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (swipeEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }
}
