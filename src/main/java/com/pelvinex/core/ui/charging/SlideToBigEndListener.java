package com.pelvinex.core.ui.charging;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * End of the slide from MIDDLE to BIG.
 */
class SlideToBigEndListener extends AnimatorListenerAdapter {
    final ChargingWidgetNewCover widget;

    SlideToBigEndListener(ChargingWidgetNewCover widget) {
        this.widget = widget;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        widget.finishAnimation();
    }
}
