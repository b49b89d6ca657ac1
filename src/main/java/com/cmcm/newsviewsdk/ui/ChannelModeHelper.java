package com.cmcm.newsviewsdk.ui;

/**
 * How the news channel is shown on the lock screen: 1 as a tab, 2 as a card list, 3 as a single
 * card. Kept for the process.
 */
public class ChannelModeHelper {
    private static volatile int mode = 1;

    public static int getMode() {
        return mode;
    }

    public static void setMode(int newMode) {
        mode = newMode;
    }
}
