package com.pelvinex.core.ui.cover.message2;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Runs the news list card back from the given progress to the inset card.
 */
class AnimateInListener implements ValueAnimator.AnimatorUpdateListener {
    private final NewsListHolder holder;
    private final float progress;

    AnimateInListener(NewsListHolder holder, float progress) {
        this.holder = holder;
        this.progress = progress;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        holder.applyAnimationProgress(Math.max(0f, progress - value), false);
    }
}
