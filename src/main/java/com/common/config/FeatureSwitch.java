package com.common.config;

import com.pelvinex.sdk.cloudconfig.CloudConfigManager;
import com.pelvinex.sdk.cloudconfig.ICubeConfig;

/**
 * The cloud switch of the screen saver's gift and ad corner; off unless the cloud turns it on.
 */
public class FeatureSwitch {
    public static boolean isEnabled() {
        ICubeConfig config = CloudConfigManager.getInstance().getCubeConfig();
        return config != null && config.getIntValue(Integer.valueOf(1), "sec_screensaver", "gift_switch", 0) == 1;
    }
}
