package com.pelvinex.core.ui.cover;

/**
 * Screen off takes the tips away.
 */
class ScreenLightCallback implements ScreenLightListener {
    final MainLayoutPlus layout;

    ScreenLightCallback(MainLayoutPlus layout) {
        this.layout = layout;
    }

    @Override
    public void onScreenOn() {
    }

    @Override
    public void onScreenOff() {
        layout.hideTips();
        layout.dismissToasts();
    }
}
