package com.drarivik.screensavernew.pwd;

/**
 * Background work when the screen saver window has gone: its network receiver (already
 * unregistered) is let go and the listener is told.
 */
class HideRunnable implements Runnable {
    final ScreenSaverWindow window;

    HideRunnable(ScreenSaverWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        window.networkReceiver = null;
        ScreenSaverListener listener = window.listener;
        if (listener != null) {
            listener.onDismissed();
        }
    }
}
