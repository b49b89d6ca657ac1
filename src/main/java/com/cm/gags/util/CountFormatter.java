package com.cm.gags.util;

/**
 * Counts as the video rows show them: 12345 as "1.2万" from ten thousand on.
 */
public class CountFormatter {
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return (count / 1000) / 10.0 + "万";
    }
}
