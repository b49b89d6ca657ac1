package com.pelvinex.core.ui.cover.widget;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

/**
 * Notes which card of the message list a touch starts on; the header swipe starts only on the
 * card tagged as header. Touches are never taken from the list.
 */
class ItemClickListener implements RecyclerView.OnItemTouchListener {
    private final MessageWidgetController controller;

    ItemClickListener(MessageWidgetController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            controller.pendingView = rv.findChildViewUnder(e.getX(), e.getY());
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
