package com.pelvinex.core.ui.screennew.widget;

/**
 * Once the slide panel shows, its charging widget shows the battery as it is now.
 */
class ShowRunnable implements Runnable {
    final ScreenSlidePanelControl control;

    ShowRunnable(ScreenSlidePanelControl control) {
        this.control = control;
    }

    @Override
    public void run() {
        control.refreshBattery();
    }
}
