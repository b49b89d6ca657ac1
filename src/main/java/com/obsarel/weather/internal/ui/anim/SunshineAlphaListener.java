/*
 * Fades the sunshine glow and glints in: each animation frame multiplies the animated fraction by
 * the layer's alpha and caps the result at 255. It applies that value to the glow and to every
 * non-null glint, then asks the host to redraw. E.g. fraction 0.5 with alpha 255 gives 127.
 */
package com.obsarel.weather.internal.ui.anim;

import android.animation.ValueAnimator;

import java.util.Iterator;

class SunshineAlphaListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    SunshineAlphaListener(SunshineAnim sunshineanim) {
        sunshine = sunshineanim;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator)
    {
        float f = ((Float)valueanimator.getAnimatedValue()).floatValue();
        int i = Math.min(255, (int)(f * (float)sunshine.alpha));
        sunshine.glow.setAlpha(i);
        for(Iterator iterator = sunshine.glints.iterator(); iterator.hasNext();)
        {
            Glint glint = (Glint)iterator.next();
            if(glint != null)
                glint.setAlpha(i);
        }

        sunshine.host.invalidate();
    }

    final SunshineAnim sunshine;
}
