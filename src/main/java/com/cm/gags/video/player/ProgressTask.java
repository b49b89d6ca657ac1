package com.cm.gags.video.player;

/**
 * Main-thread step of the controller: updates the progress and queues the next tick.
 */
class ProgressTask implements Runnable {
    private final GGPlayerControllerUI ui;

    ProgressTask(GGPlayerControllerUI ui) {
        this.ui = ui;
    }

    @Override
    public void run() {
        ui.startProgressUpdates();
    }
}
