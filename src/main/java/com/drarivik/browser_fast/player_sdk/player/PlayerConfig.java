package com.drarivik.browser_fast.player_sdk.player;

/**
 * What the host of a player view hands it when the view is built.
 */
public interface PlayerConfig {
    String getUserAgent();
}
