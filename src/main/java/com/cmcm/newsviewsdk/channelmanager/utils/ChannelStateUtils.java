package com.cmcm.newsviewsdk.channelmanager.utils;

/**
 * Whether the channel list is being edited; updates are ignored meanwhile.
 */
public class ChannelStateUtils {
    private static volatile boolean updating;

    public static boolean isUpdating() {
        return updating;
    }

    public static void setUpdating(boolean isUpdating) {
        updating = isUpdating;
    }
}
