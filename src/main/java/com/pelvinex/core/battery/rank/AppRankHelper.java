package com.pelvinex.core.battery.rank;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * Which apps take part in the battery ranking: installed apps that are not system apps and not
 * this one.
 */
public class AppRankHelper {

    private static Context context() {
        return LockerPlatformManager.getInstance().getApplicationContext();
    }

    private static ApplicationInfo info(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context().getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Not installed (any more). */
    public static boolean isInvalidPackage(String packageName) {
        return info(packageName) == null;
    }

    /** System apps and this app are left out of the list. */
    public static boolean isIgnored(String packageName) {
        ApplicationInfo info = info(packageName);
        return info == null || (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                || packageName.equals(context().getPackageName());
    }

    public static boolean isRankedApp(String packageName) {
        return !isIgnored(packageName);
    }

    public static String getAppName(PackageManager pm, String packageName) {
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            CharSequence label = pm.getApplicationLabel(info);
            return label == null ? packageName : label.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }
}
