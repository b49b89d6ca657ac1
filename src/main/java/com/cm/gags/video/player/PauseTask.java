package com.cm.gags.video.player;

/**
 * After a pause the controls show the play button.
 */
class PauseTask implements Runnable {
    private final GGPlayer player;

    PauseTask(GGPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.controllerUI.togglePlayback();
    }
}
