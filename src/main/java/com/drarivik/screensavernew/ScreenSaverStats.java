package com.drarivik.screensavernew;

import com.cms.plugin.locker.infoc.InfocManager;
import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * Report of the screen saver's video pages: the action, the kind of page, the video state, a value
 * (a duration in milliseconds or "0") and a flag.
 */
public class ScreenSaverStats {
    static final String TABLE = "locker_screensaver_video";

    public static void report(byte action, byte page, byte state, String value, byte flag) {
        if (LockerPlatformManager.getInstance().getApplicationContext() == null) {
            return;
        }
        InfocManager.getInstance(LockerPlatformManager.getInstance().getApplicationContext()).report(TABLE,
                "action=" + action + "&page=" + page + "&state=" + state + "&value=" + value + "&flag=" + flag, false);
    }
}
