package com.pelvinex.core.settings.control;

import com.pelvinex.core.util.LockerSettings;

/**
 * Switches of the lock-screen cover as the settings screens set them.
 */
public class ControlSettings {

    /** Whether the locker cover is on at all. */
    public static boolean isCoverEnabled() {
        return LockerSettings.getInstance().isLockerEnabled();
    }
}
