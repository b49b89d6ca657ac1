package com.pelvinex.permission.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * End of the header's entrance: the wave starts and the page is told.
 */
class EntranceEndListener extends AnimatorListenerAdapter {
    final AnimationButtonLayout layout;

    EntranceEndListener(AnimationButtonLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.startWave();
        layout.fireCallback();
    }
}
