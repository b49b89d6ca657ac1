package com.drarivik.screensavernew.pwd;

/**
 * Dismisses the window when its content is done.
 */
class ShowCallbackImpl implements ShowCallback {
    final ScreenSaverWindow window;

    ShowCallbackImpl(ScreenSaverWindow window) {
        this.window = window;
    }

    @Override
    public void onDismiss(int reason) {
        window.dismiss(reason);
    }
}
