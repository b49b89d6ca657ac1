package com.cm.plugin.locker.mipushsys;

import com.cm.plugin.locker.mipushsys.mi.PushMessageManager;

/**
 * Service mode: sets up push handling once per process.
 */
public class MiPushInitializer {
    private static boolean sInitialized = false;

    public static synchronized void init() {
        if (sInitialized) {
            return;
        }
        sInitialized = true;
        PushMessageManager.getInstance();
    }

    public static synchronized boolean isInitialized() {
        return sInitialized;
    }
}
