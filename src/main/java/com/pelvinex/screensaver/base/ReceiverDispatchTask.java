package com.pelvinex.screensaver.base;

import android.content.Context;
import android.content.Intent;

/**
 * Hands a receiver outcome on to the screen-saver panels: 1 screen on, 2 screen off, 4 plug
 * change; -1 sends nothing.
 */
class ReceiverDispatchTask implements Runnable {
    final BatteryStatusRawReceiver receiver;
    final Context context;
    final int dispatchCode;

    ReceiverDispatchTask(BatteryStatusRawReceiver receiver, Context context, int dispatchCode) {
        this.receiver = receiver;
        this.context = context;
        this.dispatchCode = dispatchCode;
    }

    @Override
    public void run() {
        String action;
        switch (dispatchCode) {
            case 1:
                action = ChargeAlarmActions.ACTION_SCREENSAVER_UPDATE;
                break;
            case 2:
                action = ChargeAlarmActions.UPDATE_DATA_ACTION;
                break;
            case 4:
                action = ChargeAlarmActions.ACTION_CHARGING_STAGE;
                break;
            default:
                return;
        }
        Context target = receiver.appContext != null ? receiver.appContext : context;
        if (target == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.setPackage(target.getPackageName());
        target.sendBroadcast(intent);
    }
}
