package com.pelvinex.core.ui.screennew.widget;

/**
 * Opens the message settings once the screen saver window is gone.
 */
class OpenSettingsTask implements Runnable {
    final NewsScreenPanelControl panel;

    OpenSettingsTask(NewsScreenPanelControl panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.openSettings();
    }
}
