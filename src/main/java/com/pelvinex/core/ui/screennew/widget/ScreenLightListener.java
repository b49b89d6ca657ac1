package com.pelvinex.core.ui.screennew.widget;

/**
 * The screen of the slide panel going off ends a showing: its time is recorded.
 */
class ScreenLightListener implements com.pelvinex.core.ui.cover.ScreenLightListener {
    final ScreenSlidePanelControl control;

    ScreenLightListener(ScreenSlidePanelControl control) {
        this.control = control;
    }

    @Override
    public void onScreenOn() {
    }

    @Override
    public void onScreenOff() {
        control.recordActivity();
    }
}
