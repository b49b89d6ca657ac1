package com.pelvinex.core.ui.cover.widget;

import android.support.v7.widget.RecyclerView;

import com.pelvinex.core.ui.cover.message2.CoverInfoHolder;

/**
 * A card scrolled out of the message list and recycled is unbound from its message.
 */
class RecyclerScrollListener implements RecyclerView.RecyclerListener {
    private final MessageWidgetController controller;

    RecyclerScrollListener(MessageWidgetController controller) {
        this.controller = controller;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof CoverInfoHolder) {
            ((CoverInfoHolder) holder).onUnbind();
        }
    }
}
