package com.pelvinex.powersave.widget;

import android.animation.ValueAnimator;

/**
 * Moves the radar's sweep to the animated angle and redraws it while it is attached.
 */
class RadarUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RadarView view;

    RadarUpdateListener(RadarView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.sweepAngle = (Integer) animation.getAnimatedValue();
        if (view.attached) {
            view.invalidate();
        }
    }
}
