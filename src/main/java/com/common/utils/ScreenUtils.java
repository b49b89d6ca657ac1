package com.common.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen sizes in pixels, and dp in pixels.
 */
public class ScreenUtils {
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + (dip < 0 ? -0.5f : 0.5f));
    }
}
