package com.pelvinex.core.mutual;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The shared background thread of the locker: one HandlerThread, started on first use, whose
 * handler runs the posted tasks one after another.
 */
public class BackgroundThread extends HandlerThread {
    private static BackgroundThread sInstance;
    private static Handler sHandler;

    public BackgroundThread() {
        super("LockerBackgroundThread", android.os.Process.THREAD_PRIORITY_BACKGROUND);
    }

    private static void ensureThread() {
        if (sInstance == null) {
            sInstance = new BackgroundThread();
            sInstance.start();
            sHandler = new Handler(sInstance.getLooper());
        }
    }

    public static Handler getHandler() {
        synchronized (BackgroundThread.class) {
            ensureThread();
            return sHandler;
        }
    }

    public static Handler getInstance() {
        return getHandler();
    }

    public static void post(Runnable runnable) {
        getHandler().post(runnable);
    }

    public static void execute(Runnable runnable) {
        getHandler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        getHandler().postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        getHandler().removeCallbacks(runnable);
    }

    public static void remove(Runnable runnable) {
        getHandler().removeCallbacks(runnable);
    }
}
