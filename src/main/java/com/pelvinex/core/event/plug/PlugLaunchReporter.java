package com.pelvinex.core.event.plug;

import android.content.Context;

import com.cms.plugin.locker.infoc.InfocManager;
import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * Reports a locker launch caused by plugging in the charger, with where it came from.
 */
public class PlugLaunchReporter {
    static final String TABLE = "locker_plug_launch";

    public static void dispatch(int source) {
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        if (context == null) {
            return;
        }
        InfocManager.getInstance(context).report(TABLE,
                "source=" + source + "&time=" + System.currentTimeMillis(), false);
    }
}
