package com.cm.gags.video.player;

/**
 * After a pause the controls show the play button.
 */
class PauseUiTask implements Runnable {
    private final GGPlayer player;

    PauseUiTask(GGPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.controllerUI.togglePlayback();
    }
}
