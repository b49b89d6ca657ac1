package com.pelvinex.core.util;

import android.app.Activity;
import android.content.Context;

public class StatusBarUtils {
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static void setColor(Activity activity, int color) {
        StatusBarTint.applyStatusBarTint(activity, color);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        StatusBarTint.applyStatusBarTint(activity, color);
    }
}
