package com.cm.plugin.locker;

/**
 * Actions that screens leaving the locker schedule for later (see LockerScheduler's task ids).
 */
public class LockerPluginHelper {
    public static void scheduleAction(int action, long delayMillis) {
        LockerScheduler.schedule(action, delayMillis);
    }
}
