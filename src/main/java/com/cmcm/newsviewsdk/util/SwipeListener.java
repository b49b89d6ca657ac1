package com.cmcm.newsviewsdk.util;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Watches touches for a horizontal swipe. handleTouch returns true once the gesture became a
 * swipe, so the caller can take it; the first swipe of a gesture calls onSwipeLeft or
 * onSwipeRight.
 */
public class SwipeListener {
    private final GestureMonitor monitor;
    private boolean swiped;

    public SwipeListener(Context context) {
        monitor = new GestureMonitor(context, this);
    }

    public boolean handleTouch(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            swiped = false;
        }
        monitor.onTouchEvent(ev);
        return swiped;
    }

    /**
     * left is true when the finger moved to the left.
     */
    public void onSwipe(boolean left) {
        if (swiped) {
            return;
        }
        swiped = true;
        if (left) {
            onSwipeLeft();
        } else {
            onSwipeRight();
        }
    }

    protected void onSwipeLeft() {
    }

    protected void onSwipeRight() {
    }
}
