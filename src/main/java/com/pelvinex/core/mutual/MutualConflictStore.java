package com.pelvinex.core.mutual;

import android.content.Context;

import com.pelvinex.core.configmanager.ServiceConfigManager;
import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * Keeps what other lock-screen and screen-saver apps reported (through
 * DefendServiceProcIntentService) in the shared preferences file, so every process of the locker
 * can tell whether it has to step back; MutualStateChecker reads it.
 */
public class MutualConflictStore {
    static final String CONFLICT_PACKAGE = "mutual_conflict_package";
    static final String CONFLICT_ON_LOCK = "mutual_conflict_on_lock";
    static final String CONFLICT_FORCED = "mutual_conflict_forced";
    static final String OTHER_SCREEN_SAVER_ON = "mutual_other_screen_saver_on";
    static final String OTHER_LOCK_SCREEN_ON = "mutual_other_lock_screen_on";
    static final String OTHER_FORCE = "mutual_other_force";

    private static MutualConflictStore sInstance;

    public static synchronized MutualConflictStore getInstance() {
        if (sInstance == null) {
            sInstance = new MutualConflictStore();
        }
        return sInstance;
    }

    private MutualConflictStore() {
    }

    static ServiceConfigManager store() {
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        return ServiceConfigManager.getInstanse(context);
    }

    /**
     * An app that shows itself on the lock screen and is visible becomes the current conflict; a
     * report from the same app that no longer does so clears it.
     */
    public synchronized void handleConflict(ConflictInfo info, boolean flag) {
        ServiceConfigManager store = store();
        boolean onLock = info.base.showOnLock && info.base.visible;
        String current = store.getStringValue(CONFLICT_PACKAGE, "");
        if (onLock) {
            store.setStringValue(CONFLICT_PACKAGE, info.base.name);
            store.setBooleanValue(CONFLICT_ON_LOCK, true);
            store.setBooleanValue(CONFLICT_FORCED, info.base.forced || flag);
        } else if (info.base.name.equals(current)) {
            store.setStringValue(CONFLICT_PACKAGE, "");
            store.setBooleanValue(CONFLICT_ON_LOCK, false);
            store.setBooleanValue(CONFLICT_FORCED, false);
        }
    }

    public synchronized void onScreenSaverChanged(boolean screenSaverOn, boolean lockScreenOn, boolean force) {
        ServiceConfigManager store = store();
        store.setBooleanValue(OTHER_SCREEN_SAVER_ON, screenSaverOn);
        store.setBooleanValue(OTHER_LOCK_SCREEN_ON, lockScreenOn);
        store.setBooleanValue(OTHER_FORCE, force);
    }

    public synchronized void onLockStateChanged(boolean force) {
        store().setBooleanValue(OTHER_FORCE, force);
    }
}
