package com.drarivik.browser_fast.player_sdk.player;

import android.media.MediaPlayer;

/**
 * The system decoder: Android's own MediaPlayer.
 */
public class SystemMediaPlayer extends MediaPlayer {
}
