package com.cm.gags.video.player;

/**
 * A source without an address: nothing to play, so the player stops and says so.
 */
class ParseStartTask implements Runnable {
    private final GGPlayer player;

    ParseStartTask(GGPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.stop();
        if (player.stateListener != null) {
            player.stateListener.onError(-2, 0);
        }
    }
}
