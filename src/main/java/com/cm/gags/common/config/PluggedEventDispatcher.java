package com.cm.gags.common.config;

/**
 * Whether the video part runs in debug mode; off.
 */
public class PluggedEventDispatcher {
    private static final PluggedEventDispatcher INSTANCE = new PluggedEventDispatcher();
    private boolean enabled = false;

    public static PluggedEventDispatcher getInstance() {
        return INSTANCE;
    }

    public boolean isDebugMode() {
        return enabled;
    }
}
