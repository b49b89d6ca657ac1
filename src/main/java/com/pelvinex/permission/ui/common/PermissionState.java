package com.pelvinex.permission.ui.common;

import android.os.Build;

/**
 * Whether permissions are granted through the system's runtime permission pages (Android 6 and
 * later) rather than through vendor-specific guides.
 */
public class PermissionState {
    public static boolean isEnabled() {
        return Build.VERSION.SDK_INT >= 23;
    }
}
