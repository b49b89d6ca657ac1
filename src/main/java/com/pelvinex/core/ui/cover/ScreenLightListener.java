package com.pelvinex.core.ui.cover;

/**
 * Told when the screen goes on or off while the cover is up.
 */
public interface ScreenLightListener {
    void onScreenOn();

    void onScreenOff();
}
