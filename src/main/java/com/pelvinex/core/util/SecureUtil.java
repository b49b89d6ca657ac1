package com.pelvinex.core.util;

import android.app.KeyguardManager;
import android.content.Context;

import com.pelvinex.sdk.application.LockerApplication;

/**
 * Whether the system lock of the device is secured (PIN, pattern or password).
 */
public class SecureUtil {
    public static boolean isSecure() {
        Context context = LockerApplication.getContext();
        KeyguardManager keyguard = context == null ? null : (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardSecure();
    }
}
