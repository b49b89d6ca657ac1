package com.pelvinex.core.ui.screennew.config;

import android.content.Context;
import android.text.format.DateUtils;

import com.pelvinex.permission.PermissionLauncher;
import com.pelvinex.sdk.cloudconfig.CloudConfigManager;
import com.pelvinex.sdk.cloudconfig.ICubeConfig;

/**
 * The reward picture of the uncharged panel: switched on, pointed at its picture and its page type
 * by the cloud; hidden the day it was clicked.
 */
public class PanelConfig {
    private static final String SECTION = "sec_screensaver";

    private static ICubeConfig config() {
        return CloudConfigManager.getInstance().getCubeConfig();
    }

    public static boolean isPanelEnabled() {
        return config() != null && config().getIntValue(Integer.valueOf(1), SECTION, "uncharge_reward_enable", 0) == 1;
    }

    public static boolean isPanelHidden(Context context) {
        return DateUtils.isToday(PermissionLauncher.getShowTime(context));
    }

    public static String getImageUrl() {
        return config() != null ? config().getStringValue(Integer.valueOf(1), SECTION, "uncharge_reward_pic", "") : "";
    }

    public static int getPanelType() {
        return config() != null ? config().getIntValue(Integer.valueOf(1), SECTION, "uncharge_reward_type", 1) : 1;
    }
}
