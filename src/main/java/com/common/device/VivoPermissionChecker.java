package com.common.device;

import android.content.Context;
import android.os.Build;

import com.pelvinex.permission.PermissionChecker;

/**
 * The permission to show windows over other apps on vivo phones, where it is off by default.
 */
public class VivoPermissionChecker {
    public static boolean canQueryPermission(Context context) {
        return context != null && DeviceUtil.isVivo() && Build.VERSION.SDK_INT >= 23;
    }

    public static boolean isDisplayPermissionClosed() {
        return !PermissionChecker.isGranted();
    }

    /**
     * A vivo phone whose display permission is still off needs the guide.
     */
    public static boolean needGuideDisplayPermission(Context context) {
        return context != null && DeviceUtil.isVivo() && isDisplayPermissionClosed();
    }
}
