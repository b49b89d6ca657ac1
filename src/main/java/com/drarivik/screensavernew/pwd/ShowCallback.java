package com.drarivik.screensavernew.pwd;

/**
 * How the content of the screen saver window asks the window to go away.
 */
public interface ShowCallback {
    void onDismiss(int reason);
}
