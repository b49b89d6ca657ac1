package com.cmcm.newsviewsdk.util;

/**
 * The reader banner shown at the top of the card list: its title and style (0 default, 1
 * highlighted), set by the host.
 */
public class ReaderBanner {
    private static volatile String title = "";
    private static volatile int style = 0;

    public static String getTitle() {
        return title;
    }

    public static int getStyle() {
        return style;
    }

    public static void set(String newTitle, int newStyle) {
        title = newTitle == null ? "" : newTitle;
        style = newStyle;
    }
}
