/*
 * When the forward drift ends, stores upperOffset as the base for the next backward delta and,
 * after a 2500 ms pause, posts message 2013 to start drifting back.
 */
package com.obsarel.weather.internal.ui.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SunshineForwardEndListener extends AnimatorListenerAdapter {
    SunshineForwardEndListener(SunshineAnim sunshineanim) {
        sunshine = sunshineanim;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        sunshine.baseOffset = sunshine.upperOffset;
        sunshine.handler.sendEmptyMessageDelayed(2013, 2500L);
    }

    final SunshineAnim sunshine;
}
