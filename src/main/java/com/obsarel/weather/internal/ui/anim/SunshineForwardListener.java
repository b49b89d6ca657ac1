/*
 * Each frame sets the sunshine offset to its base plus the animated fraction of the delta captured
 * at construction, then redraws the host. E.g. base 0, delta 25 and fraction 0.4 give 10.
 */
package com.obsarel.weather.internal.ui.anim;

import android.animation.ValueAnimator;

class SunshineForwardListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    SunshineForwardListener(SunshineAnim sunshineanim, float f) {
        super();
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
