package com.pelvinex.core.battery.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Home or recent apps pressed over the details screen: the tip goes away.
 */
class NullActivity$2 extends BroadcastReceiver {
    final NullActivity activity;

    NullActivity$2(NullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String reason = intent.getStringExtra("reason");
        if ("homekey".equals(reason) || "recentapps".equals(reason)) {
            if (activity.tipView != null) {
                activity.tipView.removeTip();
            }
        }
    }
}
