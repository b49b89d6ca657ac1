package com.pelvinex.core.settings.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.pelvinex.sdk.application.LockerApplication;

/**
 * Whether the locker may use the camera.
 */
public class PermissionChecker {

    public static boolean isPermissionGranted() {
        Context context = LockerApplication.getContext();
        return context != null
                && context.checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
