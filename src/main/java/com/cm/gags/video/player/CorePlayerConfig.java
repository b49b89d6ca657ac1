package com.cm.gags.video.player;

import com.drarivik.browser_fast.player_sdk.player.PlayerConfig;

/**
 * The core's settings for the player view it builds.
 */
class CorePlayerConfig implements PlayerConfig {
    private final GGPlayerCore core;

    CorePlayerConfig(GGPlayerCore core) {
        this.core = core;
    }

    @Override
    public String getUserAgent() {
        return core.getUserAgent();
    }
}
