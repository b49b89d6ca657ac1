/*
 * Finishes a swipe once the item has animated off to one side. On end, and on cancel through the
 * same path, it restores the other items' alpha and clears animating before calling
 * onSwipeFinished with the holder and direction. It then clears the touch listener's currentHolder
 * and its own holder reference.
 */
package com.pelvinex.core.ui.cover.animationlist.swipedismiss;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;

class SwipeEndListener extends AnimatorListenerAdapter {
    final SwipeTouchListener touchListener;
    private RecyclerView.ViewHolder holder;
    private final boolean swipeRight;

    SwipeEndListener(SwipeTouchListener touchListener, RecyclerView.ViewHolder holder, boolean swipeRight) {
        this.touchListener = touchListener;
        this.holder = holder;
        this.swipeRight = swipeRight;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        touchListener.restoreItems();
        touchListener.onSwipeFinished(holder, swipeRight);
        touchListener.currentHolder = null;
        holder = null;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        onAnimationEnd(animation);
    }
}
