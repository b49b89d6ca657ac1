package com.cm.plugin.locker.mipushsys.mi;

/**
 * The pushed news that wait for the lock screen. Once the lock screen has shown them they are
 * no longer pending.
 */
public class MiPushManager {
    private static MiPushManager sInstance;

    private MiPushManager() {
    }

    public static synchronized MiPushManager getInstance() {
        if (sInstance == null) {
            sInstance = new MiPushManager();
        }
        return sInstance;
    }

    public void clearPending() {
        PushMessageManager.getInstance().clearPending();
        MiPushProvider.getInstance().clearLastItem();
    }
}
