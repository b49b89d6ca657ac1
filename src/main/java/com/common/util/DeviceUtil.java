package com.common.util;

import com.pelvinex.permission.PermissionChecker;

/**
 * Whether this device lets the app draw tips over other apps.
 */
public class DeviceUtil {
    /**
     * True when windows over other apps may not be drawn, so a toast has to stand in for a tip.
     */
    public static boolean isRestricted() {
        return !PermissionChecker.isGranted();
    }
}
