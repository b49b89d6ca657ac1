package com.pelvinex.core.util;

/**
 * Debug logging switch, copied from the settings when LockerService starts.
 */
public class DebugConfig {
    public static volatile boolean enabled = false;
}
