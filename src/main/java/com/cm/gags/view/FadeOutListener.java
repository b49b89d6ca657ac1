package com.cm.gags.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * The cover is gone once it has faded out.
 */
class FadeOutListener implements Animation.AnimationListener {
    private final GGYouTubePlayerView view;

    FadeOutListener(GGYouTubePlayerView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.coverView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
