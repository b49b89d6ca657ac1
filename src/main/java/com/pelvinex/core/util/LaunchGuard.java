package com.pelvinex.core.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * Keeps the locker from being launched over a phone call. DebugConfig.enabled lets every launch
 * through.
 */
public class LaunchGuard {
    public static boolean shouldBlock(int reason) {
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        if (context == null) {
            return false;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm != null && tm.getCallState() != TelephonyManager.CALL_STATE_IDLE;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean isBypassed() {
        return DebugConfig.enabled;
    }
}
