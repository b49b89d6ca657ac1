/*
 * Handles taps on a PullUpLayout's content. Only in state 1, and only while autoExpandAllowed is
 * set, it starts a 200 ms SpringMotion between 60 px short of the open offset and the current
 * translation. A 0..1 ValueAnimator of the same length then drives BounceUpdateListener and
 * ContentAnimatorListener.
 */
package com.pelvinex.core.deskbox.ui.widget;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.pelvinex.core.common.ActivityLauncher;
import com.pelvinex.core.ui.anim.SpringMotion;

class ContentClickListener implements View.OnClickListener {
    final PullUpLayout layout;

    ContentClickListener(PullUpLayout pullUpLayout) {
        layout = pullUpLayout;
    }

    @Override
    public void onClick(View view) {
        if (layout.state == 1 && layout.autoExpandAllowed) {
            // Cleared before animating, so further taps are ignored while the flag stays false.
            layout.autoExpandAllowed = false;
            SpringMotion motion = new SpringMotion(layout, -layout.measureContentHeight(false) + 60, layout.getTranslationY());
            motion.setDamping((float) ActivityLauncher.dpToPx(layout.getContext(), 11.0F));
            motion.setBounces(4);
            motion.setDuration(200L);
            motion.start();
            // This animator carries no values of its own; it gives BounceUpdateListener a frame
            // tick, together with the motion, for the motion's duration.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            valueAnimator.setDuration(motion.getDuration());
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new BounceUpdateListener(this, motion));
            valueAnimator.addListener(new ContentAnimatorListener(this));
            valueAnimator.start();
        }
    }
}
