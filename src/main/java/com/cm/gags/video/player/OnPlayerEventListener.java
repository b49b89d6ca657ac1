package com.cm.gags.video.player;

/**
 * Events of a player: its state changes (GGPlayer.STATE ordinals) and what the decoder reports.
 */
public interface OnPlayerEventListener {
    default void onStateChanged(int before, int after) {
    }

    default void onPrepared() {
    }

    default void onCompletion() {
    }

    default void onError(int what, int extra) {
    }

    default void onInfo(int what, int extra) {
    }

    default void onSeekComplete() {
    }

    default void onBufferingUpdate(int percent) {
    }

    default void onVideoSizeChanged(int width, int height) {
    }
}
