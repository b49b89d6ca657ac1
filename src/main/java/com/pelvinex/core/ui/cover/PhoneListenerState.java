package com.pelvinex.core.ui.cover;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.pelvinex.sdk.application.LockerApplication;

/**
 * Whether the call-state listener that LockerService registers can hear calls: it needs the
 * phone-state permission.
 */
public class PhoneListenerState {
    private static final PhoneListenerState INSTANCE = new PhoneListenerState();

    private PhoneListenerState() {
    }

    public static PhoneListenerState getInstance() {
        return INSTANCE;
    }

    public boolean isListening() {
        Context context = LockerApplication.getContext();
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }
}
