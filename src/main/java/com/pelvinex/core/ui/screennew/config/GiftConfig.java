package com.pelvinex.core.ui.screennew.config;

import android.content.Context;
import android.text.format.DateUtils;

import com.pelvinex.permission.PermissionLauncher;
import com.pelvinex.sdk.cloudconfig.CloudConfigManager;
import com.pelvinex.sdk.cloudconfig.ICubeConfig;
import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * The gift box of the screen saver panels: switched on by the cloud, shown once a day.
 */
public class GiftConfig {
    public static boolean isEnabled() {
        ICubeConfig config = CloudConfigManager.getInstance().getCubeConfig();
        return config != null && config.getIntValue(Integer.valueOf(1), "sec_screensaver", "gift_box_enable", 0) == 1;
    }

    public static boolean isShown() {
        return DateUtils.isToday(PermissionLauncher.getGiftBoxShown(
                LockerPlatformManager.getInstance().getApplicationContext()));
    }

    /**
     * Frame animations need a device that can hold the pictures: API 16 and up.
     */
    public static boolean isSupported(Context context) {
        return context != null && android.os.Build.VERSION.SDK_INT >= 16;
    }
}
