package com.pelvinex.core.configmanager;

import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * Holds the single ServiceConfigManager. It is built on first use, after getInstanse has stored
 * the application context; without one it falls back to the platform's application context.
 */
class ServiceConfigManagerHolder {
    static final ServiceConfigManager INSTANCE = new ServiceConfigManager(
            ServiceConfigManager.context != null ? ServiceConfigManager.context
                    : LockerPlatformManager.getInstance().getApplicationContext());
}
