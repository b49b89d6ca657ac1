package com.cm.gags.common.config;

/**
 * Whether the video part runs in debug mode; off.
 */
public class DebugModeConfig {
    private static final DebugModeConfig INSTANCE = new DebugModeConfig();
    private boolean enabled = false;

    public static DebugModeConfig getInstance() {
        return INSTANCE;
    }

    public boolean isDebugMode() {
        return enabled;
    }
}
