package com.cmcm.newsviewsdk.gags.view;

/**
 * Hears a video start and finish.
 */
public interface PlayStateListener {
    void onPlayStarted();

    void onPlayCompleted();
}
