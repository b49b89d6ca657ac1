package com.pelvinex.core.ui.cover;

import com.pelvinex.core.settings.KMessageNotifySettingActivity;

/**
 * The news option: opens the message and news settings.
 */
class CancelOptionAction implements Runnable {
    final SettingsLayoutController controller;

    CancelOptionAction(SettingsLayoutController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        KMessageNotifySettingActivity.launch(controller.context);
    }
}
