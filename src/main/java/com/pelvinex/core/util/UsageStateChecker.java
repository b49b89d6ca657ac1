package com.pelvinex.core.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

public class UsageStateChecker {
    /** Whether the app may read usage stats. */
    public static boolean isGranted(Context context) {
        return UsageAccessChecker.hasUsageAccess(context);
    }

    /** Whether the user is using the phone: screen on and no keyguard in front. */
    public static boolean isUsing(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        boolean screenOn = pm != null && pm.isInteractive();
        boolean locked = km != null && km.isKeyguardLocked();
        return screenOn && !locked;
    }
}
