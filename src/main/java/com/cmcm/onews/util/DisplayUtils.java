package com.cmcm.onews.util;

import android.content.res.Resources;

public class DisplayUtils {
    public static int dp2px(float dp) {
        return DimenUtils.dp2px(dp);
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
