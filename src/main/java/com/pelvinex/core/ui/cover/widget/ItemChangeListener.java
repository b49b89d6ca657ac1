package com.pelvinex.core.ui.cover.widget;

import android.support.v7.widget.RecyclerView;

/**
 * When the message list stops scrolling, its pending local messages are looked at again.
 */
class ItemChangeListener extends RecyclerView.OnScrollListener {
    private final MessageWidgetController controller;

    ItemChangeListener(MessageWidgetController controller) {
        this.controller = controller;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            controller.postPendingLayout();
        }
    }
}
