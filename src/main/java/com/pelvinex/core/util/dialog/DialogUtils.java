/*
 * Returns the screen width in pixels from the context's display metrics, or 480 when the context,
 * its resources or its metrics are missing.
 */
package com.pelvinex.core.util.dialog;

import android.content.Context;

public class DialogUtils {
    /**
     * 获取屏幕宽度
     * 
     */
    public static int getScreenWidth(Context c) {
        int width = 480;
        if (c != null && c.getResources() != null && c.getResources().getDisplayMetrics() != null) {
            width = c.getResources().getDisplayMetrics().widthPixels;
        }
        return width;
    }
}
