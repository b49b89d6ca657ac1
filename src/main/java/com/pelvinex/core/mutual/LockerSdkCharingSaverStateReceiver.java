/*
 * Receives the state action and passes the broadcast's extras to
 * DefendServiceProcIntentService.sendLockerState. It does so only when LockerDataManager has a
 * context and no process passes the DefendService name test, and it then calls
 * DelayUtil.delay(5000L).
 */
package com.pelvinex.core.mutual;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cm.plugin.locker.DelayUtil;
import com.pelvinex.sdk.application.LockerDataManager;
import com.cms.plugin.locker.reservedcomp.DefendServiceProcIntentService;

import java.util.List;

public class LockerSdkCharingSaverStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception from the checks or the forwarding is swallowed, and the finally block
        // still runs the delay.
        try {
            if (intent != null) {
                if ("com.charingsaver.state.action".equals(intent.getAction())) {
                    if (LockerDataManager.getInstance().getContext() != null) {
                        if (!isDefendServiceRunning(context)) {
                            DefendServiceProcIntentService.sendLockerState(context, intent.getExtras());
                        }
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            DelayUtil.delay(5000L);
        }
    }

    /**
     * Looks for a running app process whose name contains both the fixed package string and
     * ":DefendService". A null context, a missing ActivityManager or an empty list all return
     * false, so in those cases the state is forwarded.
     */
    private boolean isDefendServiceRunning(Context context) {

        if (context == null) {
            return false;
        }

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = null;
        if (manager != null) {
            procInfos = manager.getRunningAppProcesses();
        }

        if (procInfos != null && !procInfos.isEmpty()) {
            for (ActivityManager.RunningAppProcessInfo procInfo : procInfos) {
                if (procInfo.processName.contains("com.alterel.security_cn") && procInfo.processName.contains(":DefendService")) {
                    return true;
                }
            }
        }

        return false;
    }

}
