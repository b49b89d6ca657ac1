package com.cmcm.newsviewsdk.device;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Facts about the device the news is shown on.
 */
public class DeviceInfo {
    /**
     * A tablet: the smallest screen side is at least 600 dp.
     */
    public static boolean isTablet() {
        Configuration config = Resources.getSystem().getConfiguration();
        return config.smallestScreenWidthDp >= 600;
    }
}
