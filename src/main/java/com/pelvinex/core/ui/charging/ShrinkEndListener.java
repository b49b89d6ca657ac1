package com.pelvinex.core.ui.charging;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * At the end of the shrink, the phases are hidden and the widget stays raised.
 */
class ShrinkEndListener extends AnimatorListenerAdapter {
    final ChargingWidgetNewCover widget;
    final float scale;
    final float startX;
    final float translationY;

    ShrinkEndListener(ChargingWidgetNewCover widget, float scale, float startX, float translationY) {
        this.widget = widget;
        this.scale = scale;
        this.startX = startX;
        this.translationY = translationY;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        widget.hideWithOffset(scale, -startX, -translationY);
    }
}
