/*
 * Receives the "clean" broadcast armed by ScreenOffMemoryClean. When no cover task runs and no
 * call is active, it queues a memory clean on the ProcessManager executor, which then clears the
 * owner's cleanScheduled flag.
 */
package com.pelvinex.core.func.process;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelvinex.core.ui.cover.LockerService;
import com.pelvinex.core.ui.cover.CoverTaskMonitor;

class AlarmReceiver extends BroadcastReceiver {
    final ScreenOffMemoryClean owner;

    AlarmReceiver(ScreenOffMemoryClean clean) {
        this.owner = clean;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!CoverTaskMonitor.getInstance().isTaskRunning() && !LockerService.isInCall(this.owner.context)) {
            ProcessManager.getInstance().execute(new Runnable() {
                public void run() {
                    // Checked again because a call may begin between receiving the broadcast and
                    // the executor running this task.
                    if (!LockerService.isInCall(owner.context)) {
                        ScreenOffMemoryClean.cleanMemoryNow();
                    }

                    owner.cleanScheduled = false;
                }
            });
        }

    }
}
