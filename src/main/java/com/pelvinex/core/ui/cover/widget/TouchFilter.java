package com.pelvinex.core.ui.cover.widget;

import android.view.MotionEvent;

/**
 * Decides on ACTION_DOWN whether ScrollableView takes the gesture for itself.
 */
public interface TouchFilter {
    boolean shouldIntercept(MotionEvent event);
}
