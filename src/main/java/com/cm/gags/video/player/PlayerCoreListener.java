package com.cm.gags.video.player;

/**
 * The core's events moved onto GGPlayer's state: prepared plays, buffering waits, an end
 * completes, an error stops.
 */
class PlayerCoreListener implements OnPlayerEventListener {
    private final GGPlayer player;

    PlayerCoreListener(GGPlayer player) {
        this.player = player;
    }

    private void moveTo(GGPlayer.STATE state) {
        if (player.stateListener != null) {
            player.stateListener.onStateChanged(player.state.ordinal(), state.ordinal());
        }
        player.state = state;
    }

    @Override
    public void onPrepared() {
        if (player.state == GGPlayer.STATE.STATE_PREPARING) {
            player.playerCore.setVisibility(GGPlayer.VISIBLE);
            moveTo(GGPlayer.STATE.STATE_PLAYING);
            player.controllerUI.startProgress();
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        if (what == 701 && player.state == GGPlayer.STATE.STATE_PLAYING) {
            moveTo(GGPlayer.STATE.STATE_BUFFERING);
        } else if (what == 702 && player.state == GGPlayer.STATE.STATE_BUFFERING) {
            moveTo(GGPlayer.STATE.STATE_PLAYING);
        }
    }

    @Override
    public void onCompletion() {
        if (player.state != GGPlayer.STATE.STATE_STOP) {
            moveTo(GGPlayer.STATE.STATE_COMPLETE);
            player.controllerUI.onPlaybackReset();
        }
    }

    @Override
    public void onError(int what, int extra) {
        player.controllerUI.stopProgressUpdates();
        moveTo(GGPlayer.STATE.STATE_STOP);
        if (player.stateListener != null) {
            player.stateListener.onError(what, extra);
        }
    }
}
