package com.cmcm.newsviewsdk.ad;

/**
 * Whether ads may be placed in the news lists.
 */
public class AdSwitch {
    private static volatile boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
