/*
 * Background work queued by initScreenSaver. It creates a battery status receiver, registers it
 * with the given context and stores it on the manager, then runs version migration before
 * screen-saver initialisation.
 */
package com.pelvinex.sdk.env;

import android.content.Context;

import com.pelvinex.screensaver.base.BatteryStatusRawReceiver;
import com.pelvinex.screensaver.base.ScreenSaverInitializer;

class ScreenSaverInitTask implements Runnable {
    final LockerPlatformManager manager;
    final Context context;

    ScreenSaverInitTask(LockerPlatformManager paramManager, Context paramContext)
    {
        this.manager = paramManager;
        this.context = paramContext;
    }

    @Override
    public void run() {
        manager.sRawBatteryStatusReceiver = new BatteryStatusRawReceiver();
        manager.sRawBatteryStatusReceiver.register(context);
        VersionManager.init();
        ScreenSaverInitializer.getInstance().init();
    }
}
