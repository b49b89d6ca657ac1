package com.pelvinex.core.ui.cover.widget;

import android.view.ViewGroup;

import com.pelvinex.core.ui.cover.animationlist.swipedismiss.SwipeDismissListener;

/**
 * A sideways swipe of a message ends any upward header swipe in progress.
 */
class DismissListenerImpl implements SwipeDismissListener {
    private final MessageWidgetController controller;

    DismissListenerImpl(MessageWidgetController controller) {
        this.controller = controller;
    }

    @Override
    public void onSwipe(ViewGroup listView) {
        controller.resetSwipeState();
    }
}
