package com.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The Meizu (Flyme) permission page: the guide to it is needed on Meizu phones whose security
 * app is installed.
 */
public class FlymeHelper {
    static final String MEIZU_SECURITY_APP = "com.meizu.safe";

    public static boolean needGuide(Context context) {
        if (context == null || !"meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(MEIZU_SECURITY_APP, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
