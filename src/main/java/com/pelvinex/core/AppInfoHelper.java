package com.pelvinex.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfoHelper {

    public static class VersionInfo {
        /**
         * The key of the installed version, "<versionName>_<versionCode>" of the package that the
         * context belongs to; null when the package cannot be read.
         */
        public static String getVersionKey(Context context, Class<?> caller) {
            if (context == null) {
                return null;
            }
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                return info.versionName + "_" + info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }
}
