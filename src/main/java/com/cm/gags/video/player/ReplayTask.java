package com.cm.gags.video.player;

/**
 * Main-thread step of the controller: puts the controls back to playing after a replay.
 */
class ReplayTask implements Runnable {
    private final GGPlayerControllerUI ui;

    ReplayTask(GGPlayerControllerUI ui) {
        this.ui = ui;
    }

    @Override
    public void run() {
        ui.onPlaybackResumed();
        ui.hidePanel();
    }
}
