package com.pelvinex.core.ui.cover.widget;

import android.view.MotionEvent;

/**
 * Gets the touches of the cover before its views do; returning true consumes the event.
 */
public interface Touchable {
    boolean onCoverTouch(MotionEvent event);
}
