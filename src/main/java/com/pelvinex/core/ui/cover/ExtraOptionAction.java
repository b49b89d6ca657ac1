package com.pelvinex.core.ui.cover;

/**
 * The more option: opens the feedback page.
 */
class ExtraOptionAction implements Runnable {
    final SettingsLayoutController controller;

    ExtraOptionAction(SettingsLayoutController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.openFeedback();
    }
}
