package com.pelvinex.core.cover.data.kmessage.provider;

/**
 * Player controls of the music card: play/pause, next and previous track.
 */
public interface MusicCallback {
    int ACTION_PLAY_PAUSE = 1;
    int ACTION_NEXT = 2;
    int ACTION_PREVIOUS = 3;

    void onMusicAction(int action);
}
