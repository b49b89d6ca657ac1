/*
 * When a SwipeItemLayout's return-to-rest animation ends or is cancelled, restores the other
 * items' alpha and calls onSwipeDismissed for the holder. It then clears the touch listener's
 * currentHolder and its own reference. Cancel runs the same steps, so animating is still cleared
 * and new touches are accepted.
 */
package com.pelvinex.core.ui.cover.animationlist.swipedismiss;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;

class HolderResetListener extends AnimatorListenerAdapter {
    final SwipeTouchListener touchListener;
    private RecyclerView.ViewHolder holder;

    HolderResetListener(SwipeTouchListener touchListener, RecyclerView.ViewHolder holder) {
        this.touchListener = touchListener;
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        touchListener.restoreItems();
        touchListener.onSwipeDismissed(holder);
        touchListener.currentHolder = null;
        holder = null;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        onAnimationEnd(animation);
    }
}
