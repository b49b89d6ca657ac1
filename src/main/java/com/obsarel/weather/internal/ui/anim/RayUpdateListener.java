/*
 * Drives one ray's motion: each frame sets its current distance to the animated fraction times its
 * full distance, truncated to int, and its progress to the fraction times maxProgress, then asks
 * the sunshine host to redraw. E.g. a distance of 240 at fraction 0.25 gives 60.
 */
package com.obsarel.weather.internal.ui.anim;

import android.animation.ValueAnimator;

class RayUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    RayUpdateListener(Ray ray) {
        this.ray = ray;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator) {
        float f = ((Float)valueanimator.getAnimatedValue()).floatValue();
        int i = (int)(ray.distance * f);
        if(ray.clamped)
            i = (int)Math.min(ray.distance, i);
        this.ray.currentDistance = i;
        ray.progress = f * ray.maxProgress;
        ray.sunshine.host.invalidate();
    }

    final Ray ray;
}
