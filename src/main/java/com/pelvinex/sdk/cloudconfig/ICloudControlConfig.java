package com.pelvinex.sdk.cloudconfig;

/**
 * Cloud values addressed by section and key.
 */
public interface ICloudControlConfig {
    int getCloudCfgIntValue(String section, String key, int defValue);
}
