package com.pelvinex.core.async;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread, after the current work of the caller.
 */
public class AsyncHandler {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        sHandler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        sHandler.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        sHandler.removeCallbacks(runnable);
    }
}
