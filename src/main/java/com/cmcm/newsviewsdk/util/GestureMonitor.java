package com.cmcm.newsviewsdk.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Feeds touches to a gesture detector that reports horizontal swipes to a SwipeListener.
 */
public class GestureMonitor {
    private final GestureDetector detector;

    public GestureMonitor(Context context, SwipeListener listener) {
        detector = new GestureDetector(context, new GestureMonitor$1(listener));
    }

    public boolean onTouchEvent(MotionEvent ev) {
        return detector.onTouchEvent(ev);
    }
}
