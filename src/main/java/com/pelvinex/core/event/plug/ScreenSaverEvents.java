package com.pelvinex.core.event.plug;

import android.content.Context;

import com.cms.plugin.locker.infoc.InfocManager;
import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * Reports how the screen saver was entered: normally, or through the boost-charge offer.
 */
public class ScreenSaverEvents {
    static final String TABLE = "locker_screensaver_start";

    static final int ACTION_START = 1;
    static final int ACTION_BOOST_CHARGE_OFFER = 2;

    public static void onScreenSaverStart() {
        report(ACTION_START);
    }

    public static void onBoostChargeOffer() {
        report(ACTION_BOOST_CHARGE_OFFER);
    }

    private static void report(int action) {
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        if (context == null) {
            return;
        }
        InfocManager.getInstance(context).report(TABLE,
                "action=" + action + "&time=" + System.currentTimeMillis(), false);
    }
}
