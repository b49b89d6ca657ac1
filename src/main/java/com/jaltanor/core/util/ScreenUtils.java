package com.jaltanor.core.util;

import android.content.Context;

public class ScreenUtils {
    /** A drag of a quarter of the screen height hides the information bar. */
    public static int getScrollThreshold(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels / 4;
    }
}
