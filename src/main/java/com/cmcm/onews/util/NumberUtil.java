package com.cmcm.onews.util;

public class NumberUtil {
    /**
     * The number in text, or def when text is not a number.
     */
    public static long parseLong(String text, long def) {
        if (text == null) {
            return def;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
