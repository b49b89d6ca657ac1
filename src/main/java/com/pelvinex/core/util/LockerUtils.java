package com.pelvinex.core.util;

import android.app.KeyguardManager;
import android.content.Context;

import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * Whether the system keyguard is up.
 */
public class LockerUtils {
    public static boolean isKeyguardActive() {
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        if (context == null) {
            return false;
        }
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardLocked();
    }
}
