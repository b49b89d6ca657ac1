package com.pelvinex.core.ui.cover;

import com.pelvinex.core.settings.KMessageNotifySettingActivity;

/**
 * Opens the message settings.
 */
class MessageSettingsAction implements Runnable {
    final SettingsLayoutController controller;

    MessageSettingsAction(SettingsLayoutController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        KMessageNotifySettingActivity.launch(controller.context);
    }
}
