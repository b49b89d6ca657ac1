package com.pelvinex.core.util;

/**
 * The chosen cover layout: 1 for the plus layout, anything else for the classic one.
 */
public class ThemeStore {
    public static int getLayoutStyle() {
        return ActivityTimeRecorder.getInstance().getCoverStyle();
    }
}
