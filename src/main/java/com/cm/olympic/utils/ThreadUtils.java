/*
 * Gives lazily created access to a Handler on the main looper, with helpers that run or post
 * Runnables on it. The current-thread check compares that handler's looper with the caller's.
 */
package com.cm.olympic.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;

public class ThreadUtils {
    private static final Object LOCK = new Object();
    private static boolean mainThreadOverridden = false;
    private static Handler mainHandler = null;

    private static ArrayDeque<Runnable> dbTasks = new ArrayDeque<Runnable>();
    private static ArrayDeque<Runnable> fileTasks = new ArrayDeque<Runnable>();
    private static boolean running = true;
    private final static String[] threadNames = {"thread_db", "thread_file"};
    private static Object fileLock = new Object();

    private static ThreadHandler[] threadHandlers = new ThreadHandler[threadNames.length];

    public static enum THREAD {

        THREAD_DB,

        THREAD_FILE
    }

    public static Handler getMainHandler() {
        synchronized (LOCK) {
            if (mainHandler == null) {
                // If mainThreadOverridden is true and no handler exists yet, this throws instead
                // of falling back to the main looper.
                if (mainThreadOverridden) {
                    throw new RuntimeException("Did not yet override the UI thread");
                } else {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
            return mainHandler;
        }
    }

    public static void runOnMainThread(Runnable action) {
        // On the main looper the action runs inline and has finished on return; otherwise it is
        // queued and runs later.
        if (isMainThread()) {
            action.run();
        } else {
            getMainHandler().post(action);
        }
    }

    public static void postToMainThread(Runnable action) {
        // Always queues, even from the main thread, so the action runs after the current message
        // is handled.
        getMainHandler().post(action);
    }

    public static boolean isMainThread() {
        return getMainHandler().getLooper() == Looper.myLooper();
    }
}
