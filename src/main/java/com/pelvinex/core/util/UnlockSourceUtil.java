package com.pelvinex.core.util;

import com.pelvinex.sdk.depend.ILockerAction;
import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * Where the current cover session came from, for the unlock reports: the screen-on way the
 * mediator recorded (ILockerAction.SCREEN_ON_BY_*).
 */
public class UnlockSourceUtil {
    public static int getSource() {
        ILockerAction mediator = LockerPlatformManager.getInstance().getLockerMediator();
        return mediator == null ? ILockerAction.SCREEN_ON_BY_CHARGING : mediator.getScreenOnWay();
    }
}
