package com.pelvinex.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;

import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * Permissions the lock screen needs: drawing over other apps (the cover window) and the camera.
 */
public class PermissionChecker {
    /** The overlay permission is granted. */
    public static final int STATE_GRANTED = 1;
    /** The system is older than runtime permissions, so nothing needs granting. */
    public static final int STATE_NOT_REQUIRED = 2;
    public static final int STATE_DENIED = 3;

    private static Context context() {
        return LockerPlatformManager.getInstance().getApplicationContext();
    }

    /**
     * 1 or 2 mean the cover window may be shown.
     */
    public static int getPermissionState() {
        if (Build.VERSION.SDK_INT < 23) {
            return STATE_NOT_REQUIRED;
        }
        Context context = context();
        if (context != null && Settings.canDrawOverlays(context)) {
            return STATE_GRANTED;
        }
        return STATE_DENIED;
    }

    public static boolean isGranted() {
        int state = getPermissionState();
        return state == STATE_GRANTED || state == STATE_NOT_REQUIRED;
    }

    public static boolean hasCameraPermission() {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        Context context = context();
        return context != null
                && context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Full-screen overlay window parameters for the cover.
     */
    public static WindowManager.LayoutParams createOverlayParams(Context context) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        params.gravity = Gravity.TOP | Gravity.START;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        return params;
    }
}
