package com.drarivik.screensavernew.pwd;

/**
 * Told when the screen saver window has come up and when it has gone (on the background thread).
 */
public interface ScreenSaverListener {
    void onShown();

    void onDismissed();
}
