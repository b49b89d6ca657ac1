package com.pelvinex.core.ui.cover.toolbox;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs the toolbox's background work (memory cleans) one at a time on its own thread.
 */
public final class ToolboxExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "locker_toolbox");
            thread.setDaemon(true);
            return thread;
        }
    });

    private ToolboxExecutor() {
    }

    public static void dispatch(Runnable task) {
        EXECUTOR.execute(task);
    }
}
