/*
 * When the opening animator set ends, immediately posts message 2012 so the handler starts the
 * forward and backward offset drift loop.
 */
package com.obsarel.weather.internal.ui.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SunshineCycleEndListener extends AnimatorListenerAdapter {
    SunshineCycleEndListener(SunshineAnim sunshineanim) {
        sunshine = sunshineanim;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        sunshine.handler.sendEmptyMessage(2012);
    }

    final SunshineAnim sunshine;
}
