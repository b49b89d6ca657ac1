package com.cm.plugin.locker.config;

import com.cm.plugin.locker.plugin.LockerHostCommanderInteractor;
import com.pelvinex.sdk.cloudconfig.ICloudControlConfig;

/**
 * Cloud-control config read from the host by section and key.
 */
public class HostCloudConfig implements ICloudControlConfig {
    private static HostCloudConfig sInstance;

    public static synchronized ICloudControlConfig getCloudConfig() {
        if (sInstance == null) {
            sInstance = new HostCloudConfig();
        }
        return sInstance;
    }

    @Override
    public int getCloudCfgIntValue(String section, String key, int defValue) {
        Object value = LockerHostCommanderInteractor.getCloundCfg(section, key, defValue);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
        return defValue;
    }
}
