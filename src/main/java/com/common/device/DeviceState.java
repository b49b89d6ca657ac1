package com.common.device;

import android.app.KeyguardManager;
import android.content.Context;

import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * State of the device's own lock.
 */
public class DeviceState {
    /**
     * The system lock screen asks for a PIN, pattern or password.
     */
    public static boolean isSecured() {
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        if (context == null) {
            return false;
        }
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardSecure();
    }
}
