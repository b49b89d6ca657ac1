package com.cmcm.newsviewsdk.common;

import android.os.Build;

/**
 * Whether the device can play the inline news videos.
 */
public class DeviceFeatures {
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 16;
    }
}
