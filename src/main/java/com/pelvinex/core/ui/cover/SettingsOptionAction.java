package com.pelvinex.core.ui.cover;

/**
 * The settings option: opens the security settings.
 */
class SettingsOptionAction implements Runnable {
    final SettingsLayoutController controller;

    SettingsOptionAction(SettingsLayoutController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.openSecuritySettings();
    }
}
