package com.pelvinex.core.ui.cover.widget;

import com.pelvinex.core.ui.cover.animationlist.ListScrollListener;

/**
 * When the message list comes to rest after a scroll, the delayed show and hide are planned
 * again.
 */
class ScrollListenerImpl implements ListScrollListener {
    private static final int SCROLL_STATE_IDLE = 0;

    private final MessageWidgetController controller;

    ScrollListenerImpl(MessageWidgetController controller) {
        this.controller = controller;
    }

    @Override
    public void onListScrolled(int dx, int dy) {
    }

    @Override
    public void onListScrollStateChanged(int state) {
        if (state == SCROLL_STATE_IDLE) {
            controller.refreshDelayedTasks();
        }
    }
}
