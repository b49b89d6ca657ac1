package com.cm.plugin.locker.config;

import com.cm.plugin.locker.plugin.LockerHostCommanderInteractor;
import com.pelvinex.sdk.cloudconfig.ICubeConfig;

/**
 * Cube config read from the host. A missing or mistyped value gives the default.
 */
public class CubeConfigProvider implements ICubeConfig {
    private static CubeConfigProvider sInstance;

    public static synchronized ICubeConfig getCubeConfig() {
        if (sInstance == null) {
            sInstance = new CubeConfigProvider();
        }
        return sInstance;
    }

    @Override
    public int getIntValue(Integer ruleId, String section, String key, int defValue) {
        Object value = LockerHostCommanderInteractor.getCubeCfg(ruleId, section, key, defValue);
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

    @Override
    public String getStringValue(Integer ruleId, String section, String key, String defValue) {
        Object value = LockerHostCommanderInteractor.getCubeCfg(ruleId, section, key, defValue);
        return value != null ? String.valueOf(value) : defValue;
    }
}
