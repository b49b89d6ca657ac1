package com.pelvinex.core.ui.charging;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * At the end of a transition the widget takes the look of the state reached, as the
 * non-animated path does, and the transition is finished.
 */
class TransitionEndListener extends AnimatorListenerAdapter {
    final ChargingWidgetNewCover widget;
    final ChargingWidgetNewCover.State state;

    TransitionEndListener(ChargingWidgetNewCover widget, ChargingWidgetNewCover.State state) {
        this.widget = widget;
        this.state = state;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (state == ChargingWidgetNewCover.State.BIG) {
            widget.showCharging();
        } else if (state == ChargingWidgetNewCover.State.MIDDLE) {
            widget.showOffset();
        }
        widget.finishAnimation();
    }
}
