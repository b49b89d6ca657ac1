package com.pelvinex.core.ui.cover.message2;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Runs the news list card on from the given progress to the full-width panel.
 */
class AnimateOutListener implements ValueAnimator.AnimatorUpdateListener {
    private final NewsListHolder holder;
    private final float progress;

    AnimateOutListener(NewsListHolder holder, float progress) {
        this.holder = holder;
        this.progress = progress;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        holder.applyAnimationProgress(Math.min(1f, progress + value), true);
    }
}
