package com.pelvinex.core.ui.cover.style;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * End of the clock's selection animation: the clock is drawn unselected again.
 */
class ClockSelectionEndListener extends AnimatorListenerAdapter {
    final ClockView clock;

    ClockSelectionEndListener(ClockView clock) {
        this.clock = clock;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        clock.selected = false;
        clock.progress = 0;
        clock.invalidate();
    }
}
