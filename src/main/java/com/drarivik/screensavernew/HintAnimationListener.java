package com.drarivik.screensavernew;

import android.view.animation.Animation;

/**
 * When the hint has slid up, the pager scrolls to the next page.
 */
class HintAnimationListener implements Animation.AnimationListener {
    final LockerVideoDetailActivity activity;

    HintAnimationListener(LockerVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.handler.post(activity.autoScrollTask);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
