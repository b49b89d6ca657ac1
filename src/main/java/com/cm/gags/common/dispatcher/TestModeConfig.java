package com.cm.gags.common.dispatcher;

/**
 * Whether the video part runs in test mode; off.
 */
public class TestModeConfig {
    private static final TestModeConfig INSTANCE = new TestModeConfig();
    private boolean enabled = false;

    public static TestModeConfig getInstance() {
        return INSTANCE;
    }

    public boolean isTestMode() {
        return enabled;
    }
}
