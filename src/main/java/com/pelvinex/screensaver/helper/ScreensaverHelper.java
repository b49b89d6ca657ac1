package com.pelvinex.screensaver.helper;

import android.content.Context;
import android.content.Intent;

import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * Closes a showing charge screen saver.
 */
public class ScreensaverHelper {
    public static final String ACTION_DESTROY = "action.receiver.cm.screen.saver.destory";

    public static void stop() {
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_DESTROY);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
