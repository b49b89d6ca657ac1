package com.drarivik.screensavernew.news;

import android.content.Context;
import android.os.SystemClock;

import com.cms.plugin.locker.infoc.InfocManager;
import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * Follows one ad of the news slot from the request to its show or failure and reports the
 * outcome with the time it took.
 */
public class ScreenSaverNewsTracker {
    private static final String TABLE = "locker_news_ad";
    private static final int RESULT_SHOWN = 1;
    private static final int RESULT_FAILED = 2;

    private static ScreenSaverNewsTracker sInstance;

    private long startTime;

    public static synchronized ScreenSaverNewsTracker getInstance() {
        if (sInstance == null) {
            sInstance = new ScreenSaverNewsTracker();
        }
        return sInstance;
    }

    public synchronized void recordShowStart() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void recordAdShown() {
        report(RESULT_SHOWN);
    }

    public void recordAdFailed() {
        report(RESULT_FAILED);
    }

    private synchronized void report(int result) {
        long cost = startTime > 0 ? SystemClock.elapsedRealtime() - startTime : -1L;
        startTime = 0;
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        if (context != null) {
            InfocManager.getInstance(context).report(TABLE, "result=" + result + "&cost=" + cost, false);
        }
    }
}
