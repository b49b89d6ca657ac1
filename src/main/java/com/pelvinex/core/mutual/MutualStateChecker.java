package com.pelvinex.core.mutual;

import com.pelvinex.core.configmanager.ServiceConfigManager;
import com.pelvinex.core.util.LockerSettings;

/**
 * Whether the locker and its screen saver may show, given what other lock-screen apps reported
 * (see MutualConflictStore).
 */
public class MutualStateChecker {

    /** The lock screen may run unless another app forced its own lock screen on. */
    public static boolean isEnable() {
        ServiceConfigManager store = MutualConflictStore.store();
        boolean otherLockForced = store.getBooleanValue(MutualConflictStore.OTHER_LOCK_SCREEN_ON, false)
                && store.getBooleanValue(MutualConflictStore.OTHER_FORCE, false);
        boolean conflictForced = store.getBooleanValue(MutualConflictStore.CONFLICT_ON_LOCK, false)
                && store.getBooleanValue(MutualConflictStore.CONFLICT_FORCED, false);
        return !otherLockForced && !conflictForced;
    }

    /** The screen saver may be active unless another app's screen saver is on. */
    public static boolean isActive() {
        return !MutualConflictStore.store().getBooleanValue(MutualConflictStore.OTHER_SCREEN_SAVER_ON, false);
    }

    public static boolean canShow() {
        return isEnable() && isActive();
    }

    public static boolean canShowScreenSaver() {
        return LockerSettings.getInstance().isScreenSaverOpen() && isActive();
    }

    public static boolean canGuideToOpenScreenSaver() {
        return !LockerSettings.getInstance().isScreenSaverOpen() && isActive();
    }
}
