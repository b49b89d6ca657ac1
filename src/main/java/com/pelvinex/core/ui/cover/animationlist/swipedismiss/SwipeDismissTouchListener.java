/*
 * Reports swipes that run off the edge to a DismissCallback, passing the container, the holder's
 * adapter position and whether the swipe went right. Swipes that settle back call
 * onSwipeDismissed, which does nothing here, so they report nothing.
 */
package com.pelvinex.core.ui.cover.animationlist.swipedismiss;

import android.support.v7.widget.RecyclerView;

import com.pelvinex.core.ui.cover.animationlist.adapter.ListHost;

public class SwipeDismissTouchListener extends SwipeTouchListener {
    private final DismissCallback dismissCallback;

    public SwipeDismissTouchListener(ListHost listHost, DismissCallback callback) {
        super(listHost);
        dismissCallback = callback;
    }

    @Override
    protected void onSwipeDismissed(RecyclerView.ViewHolder holder) {

    }

    @Override
    protected void onSwipeFinished(RecyclerView.ViewHolder holder, boolean right) {
        dismissCallback.onDismissed(getHost().getContainer(), holder.getPosition(), right);
    }
}
