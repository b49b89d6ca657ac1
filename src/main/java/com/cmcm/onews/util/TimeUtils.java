package com.cmcm.onews.util;

import android.text.TextUtils;

/**
 * Tidies a time text for display.
 */
public class TimeUtils {
    public static String format(String text) {
        return TextUtils.isEmpty(text) ? "" : text.trim();
    }
}
