package com.pelvinex.core.util;

import android.content.Context;

import com.pelvinex.core.common.DensityUtils;

public class ScreenUtils {
    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int getScreenHeight() {
        return DensityUtil.getScreenHeight();
    }
}
