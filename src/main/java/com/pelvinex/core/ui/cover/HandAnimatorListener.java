package com.pelvinex.core.ui.cover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Plays the MIUI guide's moving hand again from its start each time a round ends, while the guide
 * is open.
 */
class HandAnimatorListener extends AnimatorListenerAdapter {
    private final MIUIGuideActivity activity;
    private final int translateHeight;

    HandAnimatorListener(MIUIGuideActivity activity, int translateHeight) {
        this.activity = activity;
        this.translateHeight = translateHeight;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.isFinishing() || activity.mImageView == null) {
            return;
        }
        activity.mImageView.setAlpha(1f);
        activity.mImageView.setTranslationY(0f);
        activity.mImageView.setY(activity.mImageView.getTop());
        android.animation.AnimatorSet set = activity.getAnimatorSet(activity.mImageView, translateHeight);
        set.addListener(this);
        set.start();
    }
}
