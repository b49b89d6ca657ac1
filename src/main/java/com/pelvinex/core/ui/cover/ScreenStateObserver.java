package com.pelvinex.core.ui.cover;

class ScreenStateObserver implements ScreenLightListener {
    final MainLayout layout;

    ScreenStateObserver(MainLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onScreenOn() {
        layout.onScreenOn();
    }

    @Override
    public void onScreenOff() {
        layout.onScreenOff();
    }
}
