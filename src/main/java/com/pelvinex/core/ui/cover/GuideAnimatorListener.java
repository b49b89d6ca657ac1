/*
 * Chains the MIUI guide animation. When an animator ends, the first image is hidden, the second is
 * shown, and the activity builds and starts an animator set on the second image with the stored
 * delay.
 */
package com.pelvinex.core.ui.cover;

import android.animation.Animator;
import android.view.View;

class GuideAnimatorListener implements Animator.AnimatorListener {

    final MIUIGuideActivity activity;
    final int delay;

    GuideAnimatorListener(MIUIGuideActivity activity, int delay) {
        this.activity = activity;
        this.delay = delay;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A cancelled Animator also calls onAnimationEnd, so a cancel still swaps the images and
        // starts the next animation.
        activity.mImageView.setVisibility(View.INVISIBLE);
        activity.mImageView2.setVisibility(View.VISIBLE);
        activity.getAnimatorSet(activity.mImageView2, delay).start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }
}
