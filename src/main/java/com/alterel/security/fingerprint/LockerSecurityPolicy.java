package com.alterel.security.fingerprint;

import android.content.Context;
import android.content.SharedPreferences;

import com.alterel.security.fingerprint.identify.FingerprintHelper;

/**
 * Whether the lock screen may unlock with a fingerprint: the device must support it with an
 * enrolled finger, and the policy must be on (it is unless switched off).
 */
public class LockerSecurityPolicy {
    private static final String PREF_NAME = "locker_security_policy";
    private static final String KEY_FINGERPRINT_ENABLED = "fingerprint_enabled";

    public static boolean isSupported(Context context) {
        return context != null && FingerprintHelper.getInstance(context).isFingerprintUsable();
    }

    public static boolean isEnabled(Context context) {
        return context != null && prefs(context).getBoolean(KEY_FINGERPRINT_ENABLED, true);
    }

    public static void setEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_FINGERPRINT_ENABLED, enabled).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
