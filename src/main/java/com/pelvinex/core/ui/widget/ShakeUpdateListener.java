package com.pelvinex.core.ui.widget;

import android.animation.ValueAnimator;

/**
 * Drives the hint animation of UnlockPatternView in locked mode: a point travels between the
 * first two cells and the grid follows it slightly.
 */
class ShakeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final UnlockPatternView view;
    private final float startX;
    private final float deltaX;
    private final float startY;
    private final float deltaY;

    ShakeUpdateListener(UnlockPatternView view, float startX, float deltaX, float startY, float deltaY) {
        this.view = view;
        this.startX = startX;
        this.deltaX = deltaX;
        this.startY = startY;
        this.deltaY = deltaY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        view.animRunning = true;
        view.animStartX = startX + deltaX * fraction;
        view.animStartY = startY + deltaY * fraction;
        view.animProgress = (int) (fraction * 100);
        if (view.patternView != null) {
            view.patternView.setTranslationX((fraction - 0.5f) * deltaX * 0.1f);
            view.patternView.invalidate();
        }
    }
}
