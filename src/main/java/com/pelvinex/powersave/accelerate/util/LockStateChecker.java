package com.pelvinex.powersave.accelerate.util;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Whether the keyguard is showing.
 */
public class LockStateChecker {
    public static boolean isLocked(Context context) {
        if (context == null) {
            return false;
        }
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardLocked();
    }
}
