package com.pelvinex.sdk.utils;

public class Utils {
    /**
     * Whole seconds, rounded down: 1999 ms gives 1.
     */
    public static int millisToSecond(long millis) {
        return (int) (millis / 1000L);
    }
}
