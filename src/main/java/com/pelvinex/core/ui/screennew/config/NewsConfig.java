package com.pelvinex.core.ui.screennew.config;

import android.content.Context;
import android.text.format.DateUtils;

import com.pelvinex.permission.PermissionLauncher;
import com.pelvinex.sdk.cloudconfig.CloudConfigManager;
import com.pelvinex.sdk.cloudconfig.ICubeConfig;

/**
 * The coin picture of the news panel: switched on, pointed at its picture and its page type by the
 * cloud; left out the day the coin page was opened.
 */
public class NewsConfig {
    private static final String SECTION = "sec_screensaver";

    private static ICubeConfig config() {
        return CloudConfigManager.getInstance().getCubeConfig();
    }

    public static boolean isEnabled() {
        return config() != null && config().getIntValue(Integer.valueOf(1), SECTION, "coin_earn_enable", 0) == 1;
    }

    public static boolean isShown(Context context) {
        return DateUtils.isToday(PermissionLauncher.getCoinEarnOpened(context));
    }

    public static String getNewsUrl() {
        return config() != null ? config().getStringValue(Integer.valueOf(1), SECTION, "coin_earn_pic", "") : "";
    }

    public static int getCoinEarnType() {
        return config() != null ? config().getIntValue(Integer.valueOf(1), SECTION, "coin_earn_type", 1) : 1;
    }
}
