package com.pelvinex.core.ui.screennew.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelvinex.screensaver.base.ChargeAlarmActions;

class NewsScreenPanelControl$UpdateBroadcastReceiver extends BroadcastReceiver {
    final NewsScreenPanelControl panel;

    NewsScreenPanelControl$UpdateBroadcastReceiver(NewsScreenPanelControl control) {
        this.panel = control;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if ("com.cmcm.screensaver.update_data_battery".equalsIgnoreCase(action)) {
                    this.panel.refreshBattery();
                } else if ("com.cmcm.screensaver.battery_connect".equalsIgnoreCase(action)) {
                    this.panel.onBatteryConnected();
                } else if ("com.cmcm.screensaver.battery_disconnect".equalsIgnoreCase(action)) {
                    this.panel.onBatteryDisconnected();
                } else if (ChargeAlarmActions.UPDATE_DATA_ACTION.equalsIgnoreCase(action)) {
                    this.panel.refreshBattery();
                }
            }
        }
    }
}
