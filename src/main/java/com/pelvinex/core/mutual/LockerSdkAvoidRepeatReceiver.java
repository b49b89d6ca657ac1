/*
 * A single shared receiver that, once registered for the state action, passes the extras of each
 * matching broadcast to DefendServiceProcIntentService.sendLockerState. It does so only when
 * LockerDataManager already has a context.
 */
package com.pelvinex.core.mutual;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.pelvinex.sdk.application.LockerDataManager;
import com.cms.plugin.locker.reservedcomp.DefendServiceProcIntentService;

public class LockerSdkAvoidRepeatReceiver extends BroadcastReceiver {

    private static LockerSdkAvoidRepeatReceiver pausePauseManager = null;

    /**
     * Synchronized lazy creation, so callers on different threads get the same instance.
     */
    public synchronized static LockerSdkAvoidRepeatReceiver getInstance() {
        if (pausePauseManager == null) {
            pausePauseManager = new LockerSdkAvoidRepeatReceiver();
        }
        return pausePauseManager;
    }

    private LockerSdkAvoidRepeatReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {


        if (intent != null) {
            if ("com.charingsaver.state.action".equals(intent.getAction())) {
                if (LockerDataManager.getInstance().getContext() != null) {
                    DefendServiceProcIntentService.sendLockerState(context, intent.getExtras());
                }
            }
        }
    }

    public void register(Context context) {
        // The private constructor registers nothing, so no broadcast arrives until this has been
        // called with a context.
        context.registerReceiver(this, new IntentFilter("com.charingsaver.state.action"));
    }

}
