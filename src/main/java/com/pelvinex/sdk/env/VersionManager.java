/*
 * Compares the version code stored in CoverSettings with the built-in code 4, runs the
 * first-install or upgrade steps, and then stores the built-in code. Either path may turn on the
 * screen saver. Either path also marks the system lock to be closed when the locker or the screen
 * saver is enabled.
 */
package com.pelvinex.sdk.env;

import com.pelvinex.core.util.ChargeStatistics;
import com.pelvinex.core.util.CoverSettings;
import com.pelvinex.core.util.DebugLogger;

public class VersionManager {
    private static int versionCode = 4;

    public static void init() {
        CoverSettings localCoverSettings = CoverSettings.getInstance();
        int i = localCoverSettings.getVersionCode();
        // A stored 0 means no version was recorded and takes the first-install path. A stored 1 to
        // 3 takes the upgrade path. A stored 4 or above skips both paths.
        if (i == 0) {
            onCreat();
        } else if (versionCode > i) {
            onUpadte();
        }
        if (i != versionCode) {
            localCoverSettings.setVersionCode(versionCode);
        }
    }

    private static void onCreat() {
        boolean bool = isNewUser();
        CoverSettings.getInstance().setNewUser(Boolean.valueOf(bool));
        if (!bool) {
            ChargeStatistics.getInstance().setScreenSaverEnable(true);
        }
        updateTheWayToCloseSystemLock();
    }

    private static void onUpadte() {
        // Reads the stored code before init overwrites it. A stored 2 runs the close-system-lock
        // update and, if the locker is enabled, marks the locker setting as migrated. A stored 3
        // only marks it as migrated.
        int i = CoverSettings.getInstance().getVersionCode();
        if (i <= 2) {
            if (!isNewUser()) {
                ChargeStatistics.getInstance().setScreenSaverEnable(true);
            }
            updateTheWayToCloseSystemLock();
        }

        if ((i < 4) && (ChargeStatistics.getInstance().getLockerEnable())) {
            ChargeStatistics.getInstance().setLockerEnableMigrated(true);
        }
    }

    private static boolean isNewUser() {
        return true;
    }

    private static void updateTheWayToCloseSystemLock() {
        DebugLogger.logVerboseTagAlt("Robin", "VersionManager init getLockerEnable: " + ChargeStatistics.getInstance().getLockerEnable() + " getSacreenSaverEnable:" + ChargeStatistics.getInstance().getScreenSaverEnable());
        if ((ChargeStatistics.getInstance().getLockerEnable()) || (ChargeStatistics.getInstance().getScreenSaverEnable())) {
            CoverSettings.getInstance().setCloseSystemLock(true);
        }
    }
}
