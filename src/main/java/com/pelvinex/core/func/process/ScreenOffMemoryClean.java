/*
 * Lazily built singleton that arms a one-shot alarm 30 seconds ahead when the screen-off clean is
 * scheduled. The constructor registers an AlarmReceiver for the alarm's "clean" broadcast, and
 * that receiver calls cleanMemoryNow. scheduleClean arms the alarm only when auto-clean mode is 1
 * and no call is active. cancelClean disarms it through the same PendingIntent and zeroes both
 * counters. cleanMemory hands ToolboxExecutor a CleanTask stamped with the current time and the
 * stats elapsed time.
 */
package com.pelvinex.core.func.process;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.pelvinex.core.ui.cover.LockerService;
import com.pelvinex.core.ui.cover.toolbox.ToolboxExecutor;
import com.pelvinex.core.util.LockerStats;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.sdk.env.LockerPlatformManager;

public class ScreenOffMemoryClean {
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ScreenOffMemoryClean instance = null;
    private static Object lock = new Object();
    int cleanCount;
    boolean cleanScheduled;
    Context context;
    int lastCleanCount;
    private AlarmManager alarmManager;
    private PendingIntent alarmIntent;

    private ScreenOffMemoryClean() {
        this.context = null;
        this.cleanScheduled = true;
        this.cleanCount = 0;
        this.lastCleanCount = 0;
        this.context = LockerPlatformManager.getInstance().getApplicationContext();
        this.alarmManager = (AlarmManager) this.context.getSystemService("alarm");
        Intent intent = new Intent("clean");
        // scheduleClean and cancelClean share this one PendingIntent, so cancel removes exactly
        // the alarm that set armed.
        this.alarmIntent = PendingIntent.getBroadcast(this.context, 0, intent, 0);
        IntentFilter filter = new IntentFilter("clean");
        BroadcastReceiver receiver = new AlarmReceiver(this);
        this.context.registerReceiver(receiver, filter);
    }

    public static ScreenOffMemoryClean getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ScreenOffMemoryClean();
                }
            }
        }
        return instance;
    }

    public int getCleanCount() {
        return this.cleanCount;
    }

    public int getLastCleanCount() {
        return this.lastCleanCount;
    }

    public void scheduleClean() {
        // This is set to true even when no alarm is armed below; only AlarmReceiver's task sets it
        // back to false.
        this.cleanScheduled = true;
        boolean autoCleanEnabled;
        if (LockerSettings.getInstance().getAutoCleanMode() == 1) {
            autoCleanEnabled = true;
        } else {
            autoCleanEnabled = false;
        }

        if (autoCleanEnabled && !LockerService.isInCall(this.context)) {
            // fire the "clean" broadcast in 30 seconds
            this.alarmManager.set(0, System.currentTimeMillis() + 30000L,this.alarmIntent);
        }
    }

    public void cancelClean() {
        this.alarmManager.cancel(this.alarmIntent);
        this.cleanCount = 0;
        this.lastCleanCount = 0;
    }

    public void resetCounters() {
        this.cleanCount = 0;
        this.lastCleanCount = 0;
    }

    public static void cleanMemory(boolean param, Runnable task) {
        long elapsed = LockerStats.getInstance().getElapsedTime();
        long now = System.currentTimeMillis();
        ToolboxExecutor.dispatch(new CleanTask(now, task, elapsed, param));
    }

    public static void cleanMemoryNow() {
        cleanMemory(false, null);
    }
}
