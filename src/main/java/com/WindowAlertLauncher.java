package com;

import android.content.Context;

import com.pelvinex.core.hold.Hold1Activity;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.permission.PermissionChecker;
import com.pelvinex.sdk.depend.ILockerAction;
import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * Turns the locker on for an entry point: while the cover window may not be drawn, the
 * permission guide (Hold1Activity) opens first and calls back here once it is granted; then the
 * locker is switched on and shown.
 */
public class WindowAlertLauncher {
    public static void show(Context context, int entry) {
        launch(context, entry);
    }

    public static void launch(Context context, int entry) {
        if (context == null) {
            return;
        }
        if (!PermissionChecker.isGranted()) {
            Hold1Activity.launch(context, entry);
            return;
        }
        LockerSettings.getInstance().setLockerEnabled(true);
        LockerSettings.getInstance().setUfoRequested(true);
        LockerPlatformManager.getInstance().getLockerMediator().launchLockerWithUFO(true,
                ILockerAction.LAUNCH_FROM_ENABLE_BOSST_CHARGE_BOTH_LOCK_SCREEN);
    }
}
