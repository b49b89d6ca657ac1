package com.pelvinex.core.ui.cover;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps where a touch on the main layout started and counts its moves; the touch itself goes on.
 */
class SlideTouchListener implements View.OnTouchListener {
    final SlidePaneControl control;

    SlideTouchListener(SlidePaneControl control) {
        this.control = control;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                control.slideOffsetX = event.getRawX();
                control.slideOffsetY = event.getRawY();
                control.scrollEventCount = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                control.scrollEventCount++;
                break;
            default:
                break;
        }
        return false;
    }
}
