package com.pelvinex.core.ui.charging;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * End of the slide from BIG to MIDDLE: the transition is finished and the phases are updated.
 */
class SlideToMiddleEndListener extends AnimatorListenerAdapter {
    final ChargingWidgetNewCover widget;

    SlideToMiddleEndListener(ChargingWidgetNewCover widget) {
        this.widget = widget;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        widget.finishAnimation();
        widget.postUpdate();
    }
}
