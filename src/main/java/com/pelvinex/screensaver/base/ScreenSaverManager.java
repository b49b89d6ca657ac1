package com.pelvinex.screensaver.base;

import com.pelvinex.core.util.ChargeStatistics;
import com.pelvinex.sdk.depend.ILockerAction;
import com.pelvinex.sdk.env.LockerPlatformManager;
import com.pelvinex.sdk.event.PluggedChangedEvent;

import client.core.model.BaseEvent;

/**
 * Opens the charge screen saver when the charger is plugged in and the screen saver is on.
 */
public class ScreenSaverManager {
    private static ScreenSaverManager sInstance;

    public static synchronized ScreenSaverManager getInstance() {
        if (sInstance == null) {
            sInstance = new ScreenSaverManager();
        }
        return sInstance;
    }

    public void onEvent(BaseEvent event) {
        if (event instanceof PluggedChangedEvent) {
            if (((PluggedChangedEvent) event).isPlugged()
                    && ChargeStatistics.getInstance().getScreenSaverEnable()) {
                LockerPlatformManager.getInstance().getLockerMediator()
                        .launchLocker(true, ILockerAction.LAUNCH_FROM_PLUGGED);
            }
        }
    }
}
