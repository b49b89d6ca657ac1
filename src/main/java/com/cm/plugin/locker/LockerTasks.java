package com.cm.plugin.locker;

/**
 * Work the cover leaves for after it has closed (see LockerScheduler's task ids).
 */
public class LockerTasks {
    public static void schedule(int task, long delayMillis) {
        LockerScheduler.schedule(task, delayMillis);
    }
}
