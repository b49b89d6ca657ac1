/*
 * Passes kill-app broadcasts to a PowerSaveManager's update actions, but only while that manager
 * is enabled and has actions set. A broadcast with the finish flag reports whether
 * AccelerateManager still has processes remaining; any other broadcast asks for the named package
 * to be killed.
 */
package com.pelvinex.powersave;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelvinex.powersave.accelerate.AccelerateManager;

import java.util.List;

class KillAppReceiver extends BroadcastReceiver {

    final PowerSaveManager manager;

    KillAppReceiver(PowerSaveManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (!"pelvinex.action.kill.app".equals(intent.getAction())) {
            return;
        }

        if (!manager.enabled || manager.updateActions == null) {
            return;
        }

        String pkgName = intent.getStringExtra("extra_kill_pkgname");

        if (intent.getBooleanExtra("extra_kill_finish_flag", false)) {
            intent.getIntExtra("extra_kill_num", 0);
            List remainAppList = AccelerateManager.getInstance().getRemainingProcesses();
            // A null or empty remaining list counts as a complete acceleration, and a single
            // leftover process makes it false.
            boolean perfectAccelerate = remainAppList == null || remainAppList.size() == 0;
            manager.updateActions.onKillFinished(perfectAccelerate);
        } else {
            manager.updateActions.killApp(pkgName, true, false);
        }

    }
}
