/*
 * On each frame of SwipeItemLayout.animateTo, shrinks the label offset in step with the swipe
 * view's translation and fades that view by the layout's progress.
 */
package com.pelvinex.core.ui.cover.animationlist.swipedismiss;

import android.animation.ValueAnimator;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

class SwipeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SwipeItemLayout layout;
    final float totalDistance;
    final float startOffset;
    final View view;

    SwipeUpdateListener(SwipeItemLayout layout, float totalDistance, float startOffset, View view) {
        this.layout = layout;
        this.totalDistance = totalDistance;
        this.startOffset = startOffset;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated translation over the target gives the fraction done; e.g. start offset 30,
        // target 720 and translation 360 give 0.5, so the offset becomes 15.
        float v = (Float) animation.getAnimatedValue() / totalDistance;
        float newOffset = startOffset * (1f - v);
        layout.updateDragOffset(newOffset);
        ViewHelper.setAlpha(view, layout.swipeProgress);
    }
}
