package com.pelvinex.core.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

/**
 * Keeps the CPU awake from the screen-off event until the cover is up: prepare takes a partial
 * wake lock, scheduleDelay lets it go after a delay at the latest, release lets it go at once.
 */
public class ScreenGuard {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static PowerManager.WakeLock sWakeLock;
    private static final Runnable sReleaseTask = new Runnable() {
        @Override
        public void run() {
            releaseLock();
        }
    };

    public static synchronized void prepare(Context context) {
        sHandler.removeCallbacks(sReleaseTask);
        if (sWakeLock == null) {
            PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            if (pm == null) {
                return;
            }
            sWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "locker:ScreenGuard");
            sWakeLock.setReferenceCounted(false);
        }
        if (!sWakeLock.isHeld()) {
            sWakeLock.acquire(60 * 1000L);
        }
    }

    public static void scheduleDelay(Context context, long delayMillis) {
        sHandler.removeCallbacks(sReleaseTask);
        sHandler.postDelayed(sReleaseTask, delayMillis);
    }

    public static void release(Context context) {
        sHandler.removeCallbacks(sReleaseTask);
        releaseLock();
    }

    private static synchronized void releaseLock() {
        if (sWakeLock != null && sWakeLock.isHeld()) {
            sWakeLock.release();
        }
    }
}
