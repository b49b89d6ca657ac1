package com.pelvinex.core.mutual;

/**
 * Told the cloud-screen version after ConfigHolder refreshed it; null when it could not be read.
 */
public interface ConfigCallback {
    void onConfigUpdated(String cloudScreenVersion);
}
