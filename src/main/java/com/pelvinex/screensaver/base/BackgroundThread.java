/*
 * Runs posted work on one background HandlerThread that is created on first use and shared by the
 * whole process. Both post and postDelayed lock the class, create and start the thread and its
 * Handler if needed, and then give the runnable to that Handler.
 */
package com.pelvinex.screensaver.base;

import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundThread
extends HandlerThread {
    private static Handler handler;
    private static BackgroundThread instance;

    public BackgroundThread() {
        super("BackgroundThread");
    }

    // Lazily starts the shared thread and its handler; callers hold the class lock.
    private static void startLooperIfNeeded() {
        if (instance == null) {
            instance = new BackgroundThread();
            instance.start();
            // getLooper waits until the started thread has prepared its looper, so start must be
            // called before this line.
            handler = new Handler(instance.getLooper());
        }
    }

    public static void post(Runnable runnable) {
        synchronized (BackgroundThread.class) {
            BackgroundThread.startLooperIfNeeded();
            handler.post(runnable);
            return;
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        synchronized (BackgroundThread.class) {
            BackgroundThread.startLooperIfNeeded();
            handler.postDelayed(runnable, delayMillis);
            return;
        }
    }
}
