/*
 * When the backward drift ends, stores lowerOffset as the base so the next forward delta starts
 * from there, then after a 2500 ms pause posts message 2012 to start the forward drift again.
 */
package com.obsarel.weather.internal.ui.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SunshineBackwardEndListener extends AnimatorListenerAdapter {
    SunshineBackwardEndListener(SunshineAnim sunshineanim) {
        sunshine = sunshineanim;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        sunshine.baseOffset = sunshine.lowerOffset;
        sunshine.handler.sendEmptyMessageDelayed(2012, 2500L);
    }

    final SunshineAnim sunshine;
}
