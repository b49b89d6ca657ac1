package com.drarivik.screensavernew.util;

import android.content.Context;

import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * The lock screen was slid away: the screen shows again with the user's own screen-off timeout.
 */
public class ScreenSaverHelper {
    public void show() {
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        if (context != null) {
            com.drarivik.screensavernew.ScreenSaverHelper.getInstance().restore(context);
        }
    }
}
