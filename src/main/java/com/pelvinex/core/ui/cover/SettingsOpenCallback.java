package com.pelvinex.core.ui.cover;

/**
 * Runs once the screen saver is gone: opens the security settings.
 */
class SettingsOpenCallback implements Runnable {
    final SettingsLayoutController controller;

    SettingsOpenCallback(SettingsLayoutController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.openSecuritySettings();
    }
}
