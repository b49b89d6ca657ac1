package com.cm.gags.common;

import android.os.Build;

/**
 * The phone's model, for device quirks.
 */
public class DeviceUtils {
    public static String getModel() {
        return Build.MODEL;
    }
}
