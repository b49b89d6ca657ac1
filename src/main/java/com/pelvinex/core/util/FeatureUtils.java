package com.pelvinex.core.util;

import com.pelvinex.sdk.application.LockerConfiger;

/**
 * Whether the locker feature is switched on by the config.
 */
public class FeatureUtils {
    public static boolean isEnabled() {
        return LockerConfiger.isLockerConfigOn();
    }
}
