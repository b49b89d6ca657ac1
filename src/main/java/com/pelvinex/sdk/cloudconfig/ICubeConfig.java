package com.pelvinex.sdk.cloudconfig;

/**
 * Cloud values addressed by rule id, section and key.
 */
public interface ICubeConfig {
    int getIntValue(Integer ruleId, String section, String key, int defValue);

    String getStringValue(Integer ruleId, String section, String key, String defValue);
}
