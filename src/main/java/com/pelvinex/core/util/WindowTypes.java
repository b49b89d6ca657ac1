package com.pelvinex.core.util;

import android.os.Build;
import android.view.WindowManager;

/**
 * The window type for the locker's overlay windows: the legacy system types asked for are only
 * allowed up to Android 7.1; from Android 8 on they become TYPE_APPLICATION_OVERLAY.
 */
public class WindowTypes {
    public static int resolveType(int type) {
        if (Build.VERSION.SDK_INT >= 26) {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        return type;
    }

    public static int getType(int type) {
        return resolveType(type);
    }

    public static int getWindowType(int type) {
        return resolveType(type);
    }
}
