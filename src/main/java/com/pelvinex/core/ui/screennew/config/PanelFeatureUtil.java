package com.pelvinex.core.ui.screennew.config;

import android.content.Context;

import com.pelvinex.sdk.cloudconfig.CloudConfigManager;
import com.pelvinex.sdk.cloudconfig.ICubeConfig;

/**
 * The ad corner of the uncharged panel: switched on by the cloud; its gift box needs a device
 * that plays frame animations.
 */
public class PanelFeatureUtil {
    public static boolean isPanelSupported() {
        ICubeConfig config = CloudConfigManager.getInstance().getCubeConfig();
        return config != null && config.getIntValue(Integer.valueOf(1), "sec_screensaver", "uncharge_ad_enable", 0) == 1;
    }

    public static boolean isGiftEnabled(Context context) {
        return GiftConfig.isSupported(context);
    }
}
