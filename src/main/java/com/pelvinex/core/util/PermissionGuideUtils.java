package com.pelvinex.core.util;

import android.content.Context;

public class PermissionGuideUtils {
    public static void openOppoPermissionGuide(Context context, boolean showGuide) {
        OppoSettingsUtils.openOppoPermissionSetting(context, showGuide);
    }

    /** The app name the permission guides show. */
    public static String getGuideAppName(Context context) {
        return OppoSettingsUtils.getAppName(context);
    }
}
