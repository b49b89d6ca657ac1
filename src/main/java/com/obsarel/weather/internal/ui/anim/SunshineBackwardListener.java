/*
 * Each frame moves the sunshine offset from its base by the animated fraction of the signed delta
 * given at construction, then redraws. E.g. base 25, delta -25 and fraction 0.4 give 15.
 */
package com.obsarel.weather.internal.ui.anim;

import android.animation.ValueAnimator;

class SunshineBackwardListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    SunshineBackwardListener(SunshineAnim sunshineanim, float f) {
        sunshine = sunshineanim;
        offset = f;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator) {
        float f = ((Float)valueanimator.getAnimatedValue()).floatValue();
        sunshine.offset = f * offset + sunshine.baseOffset;
        sunshine.host.invalidate();
    }

    final SunshineAnim sunshine;
    final float offset;
}
