package com.pelvinex.core.ui.cover.toolbox;

/**
 * Runs the toolbox's pending work when the toolbox is closed, and drops it when the screen goes
 * off.
 */
public final class TaskDispatcher {
    private static Runnable pendingTask;

    private TaskDispatcher() {
    }

    public static synchronized void setPendingTask(Runnable task) {
        pendingTask = task;
    }

    /**
     * Closes the toolbox and runs the task that waited for it.
     */
    public static void dispatch() {
        Runnable task;
        synchronized (TaskDispatcher.class) {
            task = pendingTask;
            pendingTask = null;
        }
        CoverToolbox.getInstance().hide();
        if (task != null) {
            task.run();
        }
    }

    public static void reset() {
        synchronized (TaskDispatcher.class) {
            pendingTask = null;
        }
        CoverToolbox.getInstance().hide();
    }
}
