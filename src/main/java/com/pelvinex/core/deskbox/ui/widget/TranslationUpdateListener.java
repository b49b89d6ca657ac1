package com.pelvinex.core.deskbox.ui.widget;

import android.animation.ValueAnimator;

/**
 * Reports how far the drawer is open while it moves (0 closed, 1 content fully shown).
 */
class TranslationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PullUpLayout layout;

    TranslationUpdateListener(PullUpLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int height = layout.measureContentHeight(false);
        if (height > 0) {
            layout.notifyProgress(Math.min(1f, -layout.getTranslationY() / height));
        }
    }
}
