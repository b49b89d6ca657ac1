package com.cm.gags.common;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayDeque;

public class ThreadUtils {
    private static final Object lock = new Object();
    private static Handler mainHandler = null;
    private static boolean mainThreadOverridden = false;

    public enum THREAD {
        THREAD_DB,
        THREAD_FILE
    }

    static ArrayDeque<Runnable> pendingTasks = new ArrayDeque<Runnable>();
    static ArrayDeque<Runnable> deferredTasks = new ArrayDeque<Runnable>();

    static boolean ready = true;

    /**
     * There is one named thread per THREAD constant, indexed by ordinal, so keep this array in the
     * same order as the enum.
     */
    private static final String[] threadNames = new String[]{"thread_db", "thread_file"};
    private static Object workerLock = new Object();
    private static NamedWorker[] workers = new NamedWorker[threadNames.length];

    /**
     * Starts the worker thread on first use and reuses it afterwards. The only caller holds
     * workerLock, so at most one thread is created per slot.
     */
    private static NamedWorker getWorker(int i) {
        NamedWorker pp = workers[i];
        if (pp == null) {
            pp = new NamedWorker();
            pp.thread = new HandlerThread(threadNames[i]);
            pp.thread.start();
            pp.handler = new Handler(pp.thread.getLooper());
            workers[i] = pp;
        }
        return pp;
    }

    public static void postToThread(THREAD type, Runnable runnable) {
        NamedWorker p = null;
        synchronized (workerLock) {
            p = getWorker(type.ordinal());
        }
        // Posting happens outside the lock. The handler is assigned before the worker is stored in
        // the array.
        p.handler.post(runnable);
    }

    /**
     * Background work shares the file thread, so it runs one at a time with file tasks.
     */
    public static void postToBackground(Runnable runnable) {
        postToThread(THREAD.THREAD_FILE, runnable);
    }

    /**
     * Returns a Handler for the main thread. Always prefer {@link #runOnMain(Runnable)} if possible.
     */
    public static Handler getMainHandler() {
        // The handler is created lazily under the lock, so only one main Handler is ever made.
        synchronized (lock) {
            if (mainHandler == null) {
                if (mainThreadOverridden) {
                    throw new RuntimeException("Did not yet override the UI thread");
                }
                mainHandler = new Handler(Looper.getMainLooper());
            }
            return mainHandler;
        }
    }

    /**
     * Runs the given runnable on the main thread. If current thread is the main thread, then
     * immediately runs, otherwise enqueues the runnable using the UI Handler.
     * <p>
     * UI Handler uses {@link Looper#getMainLooper()}.
     */
    public static void runOnMain(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    /**
     * Runs the given runnable on the main thread, always enqueueing.
     */
    public static void postToMain(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    /**
     * Removes the runnable from main handler thread
     */
    public static void removeFromMain(Runnable runnable) {
        getMainHandler().removeCallbacks(runnable);
    }

    /**
     * Runs the given runnable on the main thread after a specified delay.
     */
    public static void postDelayedToMain(Runnable runnable, long delayMillis) {
        getMainHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * Returns whether the current thread is the main thread.
     */
    public static boolean isMainThread() {
        // myLooper() is null on a thread without a looper, so such a thread never counts as the
        // main thread.
        return getMainHandler().getLooper() == Looper.myLooper();
    }


    static void runStartupTask() {
        runOnMain(new StartupTask());
    }
}
