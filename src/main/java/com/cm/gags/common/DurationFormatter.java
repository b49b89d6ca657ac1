package com.cm.gags.common;

/**
 * A video's length (seconds) as its cover shows it.
 */
public class DurationFormatter {
    public static String formatDuration(int seconds) {
        return TimeUtils.formatTime(seconds);
    }
}
