package com.drarivik.browser_fast.player_sdk.builder;

import android.content.Context;

import com.drarivik.browser_fast.player_sdk.player.PlayerConfig;
import com.drarivik.browser_fast.player_sdk.view.CMPlayerControl;
import com.drarivik.browser_fast.player_sdk.view.VideoViewAndroid;

/**
 * Makes a player view of the asked type. Only the system decoder is built here; the ijk views need
 * their native library, which the project does not hold.
 */
public class CMPlayerBuilder {
    public enum Type {
        ANDROID,
        IJKSW
    }

    private static final CMPlayerBuilder INSTANCE = new CMPlayerBuilder();

    public static CMPlayerBuilder getInstance() {
        return INSTANCE;
    }

    public CMPlayerControl build(Context context, Type type, PlayerConfig config) {
        return new VideoViewAndroid(context, config);
    }
}
