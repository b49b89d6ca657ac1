package com.cm.gags.common;

import android.os.Build;

/**
 * The phone's model and system version, as the video requests send them.
 */
public class DeviceInfo {
    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
