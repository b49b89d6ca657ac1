package com.pelvinex.core.util;

import android.content.Context;
import android.content.Intent;

import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * Launch intents of apps, and what the intent that shows the cover asks for.
 */
public class LaunchIntentHelper {
    private static LaunchIntentHelper sInstance;
    private static volatile boolean sPendingCard = false;

    public static synchronized LaunchIntentHelper getInstance() {
        if (sInstance == null) {
            sInstance = new LaunchIntentHelper();
        }
        return sInstance;
    }

    private LaunchIntentHelper() {
    }

    /** The app's launch intent, or null when it is not installed. */
    public Intent getLaunchIntent(String packageName) {
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    public static boolean isForceShowLocker(Intent intent) {
        return intent != null && intent.getBooleanExtra("extra_force_show_cover", false);
    }

    /** Whether a card waits to be shown when the cover comes up next. */
    public static boolean hasPendingCard() {
        return sPendingCard;
    }

    public static void setPendingCard(boolean pending) {
        sPendingCard = pending;
    }
}
