/*
 * Watches battery-change broadcasts while the locker settings are enabled and reacts when the
 * plugged value switches to a nonzero source. onReceive compares level, plugged and status with
 * the last values it saw, ignores exact repeats, and logs every change. On a real plug change it
 * cancels any pending work-process restart. Unless the worker process is already running, it then
 * sends a PluggedChangedEvent(true) through PluggedEventDispatcher. The last-seen fields are
 * updated after every non-repeat broadcast.
 */
package com.pelvinex.screensaver.base;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelvinex.core.service.WorkProcessRestartController;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.sdk.env.LockerPlatformManager;
import com.pelvinex.sdk.event.PluggedChangedEvent;

import java.util.Iterator;
import java.util.List;

public class BatteryPluggedReceiver
extends BroadcastReceiver {
    /**
     * The value -100 means no broadcast has been recorded yet, so the first broadcast never counts
     * as a repeat and only seeds these fields.
     */
    private int lastBatteryLevel = -100;
    private int lastBatteryStatus = -100;
    private int lastPlugged = -100;

    private void logDebug(String tag, String message) {
        LockerPlatformManager.getInstance().getLockerLogger().debug(tag, message);
    }

    // True if the security app's ":worker" process is among the running processes.
    private boolean isWorkerProcessRunning(Context context) {
        if (context == null) {
            return false;
        }
        // "activity" is the system service name for ActivityManager.
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager != null ? activityManager.getRunningAppProcesses() : null;
        if (processes != null && !processes.isEmpty()) {
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();
            ActivityManager.RunningAppProcessInfo info;
            // Advances until a process name contains both the package string and ":worker".
            // Running out of entries returns false.
            do {
                if (!iterator.hasNext()) return false;
            } while (!(info = iterator.next()).processName.contains("com.alterel.security_cn") || !info.processName.contains(":worker"));
            return true;
        }
        return false;
    }

    private void trace(String message) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        this.trace("action : " + intent.getAction());
        if (LockerSettings.getInstance().isEnabled() && "android.intent.action.BATTERY_CHANGED".equals(action)) {
            // Missing extras read as level 0, plugged 0 (not plugged) and status 1.
            int level = intent.getIntExtra("level", 0);
            int plugged = intent.getIntExtra("plugged", 0);
            int status = intent.getIntExtra("status", 1);
            this.trace("battery changed is plugged " + plugged + "  status " + status);
            // A repeated broadcast with identical values returns early and leaves the stored state
            // untouched.
            if (this.lastPlugged == plugged && this.lastBatteryLevel == level && this.lastBatteryStatus == status) {
                this.trace("all same, return");
                return;
            }
            this.trace("last-plugged-" + this.lastPlugged + " plugged-" + plugged + " last-level-" + this.lastBatteryLevel + " level-" + level + " last-status-" + this.lastBatteryStatus + " status-" + status);
            this.logDebug("BatteryPluggedReceiver", " \u666e\u901a\u5145\u7535\u903b\u8f91\uff1abatteryLevel = " + level + " mLastBatteryLevel = " + this.lastBatteryLevel + "& plugged =  " + plugged + "  mLastPlugged =  " + this.lastPlugged + "& batteryStatus =" + status + " mLastBatteryStatus =" + this.lastBatteryStatus);
            // Skipped on the first broadcast, so starting while already charging fires nothing.
            // Only a transition seen between two broadcasts counts.
            if (this.lastPlugged != -100) {
                // Fires on a change to a nonzero value, such as 0 to 2 or 1 to 2. Unplugging, such
                // as 2 to 0, does nothing here.
                if (this.lastPlugged != plugged && 0 != plugged) {
                    PluggedChangedEvent pluggedChangedEvent;
                    WorkProcessRestartController.getInstance().cancelRestart();
                    if (!this.isWorkerProcessRunning(context)) {
                        // Linkage errors from the event or dispatcher classes are caught and
                        // printed, so the receiver keeps going and the state below still updates.
                        try {
                            pluggedChangedEvent = new PluggedChangedEvent(true);
                            PluggedEventDispatcher.getInstance().onEvent(pluggedChangedEvent);
                        }
                        catch (NoClassDefFoundError e) {
                            e.printStackTrace();
                        }
                        catch (NoSuchMethodError e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Stored even when no event fired, so the next broadcast is compared against this one.
            this.lastPlugged = plugged;
            this.lastBatteryLevel = level;
            this.lastBatteryStatus = status;
        }
    }
}
