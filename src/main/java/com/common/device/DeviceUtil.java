package com.common.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Which vendor ROM the device runs, and the lock-screen behaviour that follows from it.
 */
public class DeviceUtil {
    static final String MIUI_VERSION_KEY = "ro.miui.ui.version.name";
    static final String MIUI_SECURITY_CENTER = "com.miui.securitycenter";

    public static boolean isMiui() {
        return RomProperties.get(MIUI_VERSION_KEY).length() > 0;
    }

    /**
     * The MIUI major version ("V8" gives 8), 0 when not MIUI.
     */
    public static int getMiuiVersion() {
        String name = RomProperties.get(MIUI_VERSION_KEY);
        if (name.startsWith("V") || name.startsWith("v")) {
            try {
                return Integer.parseInt(name.substring(1).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public static boolean isMiuiV6() {
        return getMiuiVersion() == 6;
    }

    public static boolean isMiuiV8() {
        return getMiuiVersion() == 8;
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isMeizu() {
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * ROMs whose settings recommend the accessibility service: MIUI 8 and later.
     */
    public static boolean isAccessibilityAdviceRom() {
        return getMiuiVersion() >= 8;
    }

    /**
     * ROMs whose own lock screen unlocks by sliding up.
     */
    public static boolean isSlideUpToUnlockRom() {
        return isVivo() || isMeizu();
    }

    /**
     * ROMs that may leave the cover window stale after it is shown, so it is drawn again.
     */
    public static boolean isRefreshNeeded() {
        return isMiui();
    }

    /**
     * The MIUI security centre that hosts the pop-up window switch is installed.
     */
    public static boolean supportsAlertWindowGuide(Context context) {
        if (!isMiui() || context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(MIUI_SECURITY_CENTER, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
