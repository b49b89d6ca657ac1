package com.pelvinex.core.util;

import android.text.TextUtils;

/**
 * Splits the screen saver's cloud config lists.
 */
public class ConfigListSplitter {
    /** The trimmed, non-empty parts of the text; an empty array for empty text. */
    public static String[] split(String text, String separator) {
        if (TextUtils.isEmpty(text)) {
            return new String[0];
        }
        String[] parts = TextUtils.split(text, java.util.regex.Pattern.quote(separator));
        java.util.List<String> result = new java.util.ArrayList<String>();
        for (String part : parts) {
            String trimmed = part.trim();
            if (trimmed.length() > 0) {
                result.add(trimmed);
            }
        }
        return result.toArray(new String[result.size()]);
    }
}
