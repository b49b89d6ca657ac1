package com.pelvinex.powersave.widget;

import android.animation.TypeEvaluator;

/**
 * Turns the animation's fraction into the sweep angle of the radar, one turn per repeat.
 */
class RadarEvaluator implements TypeEvaluator<Integer> {
    final RadarView view;

    RadarEvaluator(RadarView view) {
        this.view = view;
    }

    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        return (int) (fraction * 360);
    }
}
