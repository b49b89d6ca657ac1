package com.pelvinex.core.service;

import com.pelvinex.core.configmanager.ServiceConfigManager;
import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * Heartbeat of the worker process: the time it last reported being alive.
 */
public class ServiceWatchdog {
    private static final String KEY_HEARTBEAT = "worker_heartbeat_time";

    public static void refresh() {
        ServiceConfigManager.getInstanse(LockerPlatformManager.getInstance().getApplicationContext())
                .setLongValue(KEY_HEARTBEAT, System.currentTimeMillis());
    }

    public static long getLastHeartbeat() {
        return ServiceConfigManager.getInstanse(LockerPlatformManager.getInstance().getApplicationContext())
                .getLongValue(KEY_HEARTBEAT, 0);
    }
}
