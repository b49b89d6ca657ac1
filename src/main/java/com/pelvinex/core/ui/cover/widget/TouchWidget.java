package com.pelvinex.core.ui.cover.widget;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers each cover touch to the registered Touchables; the first that consumes it stops it.
 */
public class TouchWidget {
    private final List<Touchable> touchables = new ArrayList<Touchable>();

    public void addTouchable(Touchable touchable) {
        if (touchable != null && !touchables.contains(touchable)) {
            touchables.add(touchable);
        }
    }

    public boolean dispatchTouch(MotionEvent event) {
        for (Touchable t : new ArrayList<Touchable>(touchables)) {
            if (t.onCoverTouch(event)) {
                return true;
            }
        }
        return false;
    }
}
