package com.cm.plugin.locker;

/**
 * Messages to the locker's resident service, sent after a delay (see LockerScheduler's task ids).
 */
public class PluginMessenger {
    public static void sendDelayed(int what, long delayMillis) {
        LockerScheduler.schedule(what, delayMillis);
    }
}
