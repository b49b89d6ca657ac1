package com.pelvinex.core.helper;

import android.content.Context;

import com.pelvinex.core.display.StatusBarHelper;

public class StatusBarUtil {
    public static int getStatusBarHeight(Context context) {
        return StatusBarHelper.getStatusBarHeight(context);
    }
}
