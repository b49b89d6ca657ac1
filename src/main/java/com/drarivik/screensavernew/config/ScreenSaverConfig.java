package com.drarivik.screensavernew.config;

import com.pelvinex.core.util.ChargeStatistics;
import com.pelvinex.sdk.application.LockerConfiger;
import com.pelvinex.sdk.cloudconfig.CloudConfigManager;
import com.pelvinex.sdk.cloudconfig.ICubeConfig;

/**
 * Settings of the screen saver: on or off, and how often its news may load again. The cloud
 * value is read once and kept until refresh.
 */
public class ScreenSaverConfig {
    static final int DEFAULT_REFRESH_MINUTES = 30;

    private static volatile long sRefreshInterval = -1L;

    public static long getRefreshInterval() {
        if (sRefreshInterval < 0) {
            refresh();
        }
        return sRefreshInterval;
    }

    /**
     * Reads the cloud values again.
     */
    public static void refresh() {
        ICubeConfig config = CloudConfigManager.getInstance().getCubeConfig();
        int minutes = config != null
                ? config.getIntValue(1, "sec_screensaver", "news_refresh_interval", DEFAULT_REFRESH_MINUTES)
                : DEFAULT_REFRESH_MINUTES;
        if (minutes <= 0) {
            minutes = DEFAULT_REFRESH_MINUTES;
        }
        sRefreshInterval = minutes * 60 * 1000L;
    }

    public static boolean isEnabled() {
        return LockerConfiger.isScreenSaverConfigOn() && ChargeStatistics.getInstance().getScreenSaverEnable();
    }
}
