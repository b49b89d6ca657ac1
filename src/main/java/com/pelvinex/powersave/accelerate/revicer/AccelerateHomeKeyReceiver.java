/*
 * Listens for ACTION_CLOSE_SYSTEM_DIALOGS and inspects its "reason" extra. Only the "homekey" and
 * "lock" reasons go on to triggerLock, which sends command byte 2 to AccelerateManager when
 * LockStateChecker reports the device locked; other reasons are logged and ignored.
 */
package com.pelvinex.powersave.accelerate.revicer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pelvinex.powersave.accelerate.AccelerateManager;
import com.pelvinex.powersave.accelerate.util.LockStateChecker;

public class AccelerateHomeKeyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // equals is called on the action itself, so the intent must carry an action.
        if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra("reason");
            Log.d("HomeKeyReceiver", "reason " + reason);
            if ("homekey".equals(reason)) {
                //点击Home键
                triggerLock(context);
            } else if ("recentapps".equals(reason)) {
                //长按Home键
            } else if ("lock".equals(reason)) {
                //电源键
                triggerLock(context);
            } else if ("assist".equals(reason)) {
                //长按Home键
            } else {
                //do nothing
            }
        }
    }

    /**
     * When the device is not locked, the dialog-close event has no effect.
     */
    private void triggerLock(Context context) {
        boolean isLocked = LockStateChecker.isLocked(context);
        if (isLocked) {
            AccelerateManager.getInstance().sendCommand(context, (byte) 2);
        }
    }
}
