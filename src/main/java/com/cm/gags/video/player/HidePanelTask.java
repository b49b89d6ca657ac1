package com.cm.gags.video.player;

/**
 * Main-thread step of the controller: hides the control panel.
 */
class HidePanelTask implements Runnable {
    private final GGPlayerControllerUI ui;

    HidePanelTask(GGPlayerControllerUI ui) {
        this.ui = ui;
    }

    @Override
    public void run() {
        ui.hidePanel();
    }
}
