package com.pelvinex.screensaver.base;

import android.content.Context;
import android.content.Intent;

/**
 * After a plug change, tells the screen-saver panels that the charger was connected or
 * disconnected.
 */
class ChargeStatusTask implements Runnable {
    final BatteryStatusRawReceiver receiver;

    ChargeStatusTask(BatteryStatusRawReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        Context context = receiver.appContext;
        if (context == null) {
            return;
        }
        Intent intent = new Intent(BatteryStatusUtil.isPlugged()
                ? "com.cmcm.screensaver.battery_connect"
                : "com.cmcm.screensaver.battery_disconnect");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
