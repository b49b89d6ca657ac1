package com.pelvinex.core.util;

import com.pelvinex.sdk.depend.ILockerAction;
import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * What the screen saver window is showing for, from the locker mediator's launch reason:
 * 0 unknown, 1 plug event, 2 screen saver, 4 the lock screen itself.
 */
public class LockerMode {
    public static int getType() {
        ILockerAction mediator = LockerPlatformManager.getInstance().getLockerMediator();
        if (mediator == null) {
            return 0;
        }
        int reason = mediator.getLaunchReason();
        if (reason == ILockerAction.LAUNCH_FROM_PLUGGED) {
            return 1;
        }
        if (mediator.isScreenSaverReason()) {
            return 2;
        }
        return reason < 0 ? 0 : 4;
    }

    public static boolean isLockerType() {
        return getType() == 4;
    }

    public static boolean isLockerEnabled() {
        return LockerSettings.getInstance().isEnabled();
    }
}
