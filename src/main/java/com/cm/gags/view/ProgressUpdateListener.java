package com.cm.gags.view;

import android.animation.ValueAnimator;

/**
 * Shows the loading progress in per cent.
 */
class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final GGYouTubePlayerView view;

    ProgressUpdateListener(GGYouTubePlayerView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.errorText.setText(animation.getAnimatedValue() + "%");
    }
}
