package com.pelvinex.permission.ui;

import android.animation.ValueAnimator;

/**
 * Entrance of the repair header: the logo fades in and rises to its place.
 */
class EntranceUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AnimationButtonLayout layout;

    EntranceUpdateListener(AnimationButtonLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        layout.logoSwitchView.setAlpha(value);
        layout.logoSwitchView.setTranslationY(layout.logoOffset * (1.0f - value));
    }
}
