package com.cm.gags.common.dispatcher;

/**
 * Whether the video part runs in test mode; off.
 */
public class PluggedEventDispatcher {
    private static final PluggedEventDispatcher INSTANCE = new PluggedEventDispatcher();
    private boolean enabled = false;

    public static PluggedEventDispatcher getInstance() {
        return INSTANCE;
    }

    public boolean isTestMode() {
        return enabled;
    }
}
