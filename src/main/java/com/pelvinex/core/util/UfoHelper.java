package com.pelvinex.core.util;

/**
 * The UFO memory-clean launch, on once the user asked for it (LockerSettings.setUfoRequested).
 */
public class UfoHelper {
    public static boolean isUfoEnabled() {
        return LockerSettings.getInstance().isUfoRequested();
    }
}
