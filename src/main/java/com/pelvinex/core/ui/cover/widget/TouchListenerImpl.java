package com.pelvinex.core.ui.cover.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Watches the touches of the message list for the upward swipe on its header; the list still
 * handles every touch itself.
 */
class TouchListenerImpl implements View.OnTouchListener {
    private final MessageWidgetController controller;

    TouchListenerImpl(MessageWidgetController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                controller.handleTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                controller.finishSwipe();
                break;
            default:
                break;
        }
        return false;
    }
}
