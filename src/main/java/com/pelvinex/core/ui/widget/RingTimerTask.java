package com.pelvinex.core.ui.widget;

import java.util.TimerTask;

/**
 * Each tick of the circle's timer redraws it; the draw advances the animation by one frame.
 */
class RingTimerTask extends TimerTask {
    final DeskBoxCircleView view;

    RingTimerTask(DeskBoxCircleView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.postInvalidate();
    }
}
