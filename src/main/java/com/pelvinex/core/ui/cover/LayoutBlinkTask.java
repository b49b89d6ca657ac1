/*
 * Restarts the blink animation every 2000 ms by rescheduling itself through the layout. It stops
 * once blinkView is null.
 */
package com.pelvinex.core.ui.cover;

class LayoutBlinkTask implements Runnable {

    final MainLayout layout;

    LayoutBlinkTask(MainLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout.blinkView != null) {
            layout.blinkView.startAnimation(layout.blinkAnimation);
            layout.scheduleBlink(this, 2000L);
        }
    }

}
