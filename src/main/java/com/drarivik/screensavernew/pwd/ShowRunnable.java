package com.drarivik.screensavernew.pwd;

import com.drarivik.screensavernew.NetworkChangeReceiver;

/**
 * Background work when the screen saver window comes up: the news follow the network while it
 * shows, and the listener is told.
 */
class ShowRunnable implements Runnable {
    final ScreenSaverWindow window;

    ShowRunnable(ScreenSaverWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        if (window.networkReceiver == null) {
            window.networkReceiver = new NetworkChangeReceiver();
            window.networkReceiver.register(window.context);
        }
        ScreenSaverListener listener = window.listener;
        if (listener != null) {
            listener.onShown();
        }
    }
}
