package com.pelvinex.core.util;

/**
 * Whether the cover may show, and the scene it shows in (see LockerMode.getType).
 */
public class CoverUtil {
    public static boolean isEnabled() {
        return LockerSettings.getInstance().isEnabled();
    }

    public static int getSceneType() {
        return LockerMode.getType();
    }
}
