package com.pelvinex.core.ui.cover.widget;

import android.view.MotionEvent;

/**
 * Lets another part of the cover claim touch events before AScrollableView handles them.
 */
public interface TouchInterceptor {
    boolean intercept(MotionEvent event);
}
