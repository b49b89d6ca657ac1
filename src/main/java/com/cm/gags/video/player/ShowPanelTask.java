package com.cm.gags.video.player;

/**
 * Main-thread step of the controller: shows the panel for a while.
 */
class ShowPanelTask implements Runnable {
    private final GGPlayerControllerUI ui;

    ShowPanelTask(GGPlayerControllerUI ui) {
        this.ui = ui;
    }

    @Override
    public void run() {
        ui.showPanelTemporarily();
    }
}
