/*
 * Routes the panel's registered broadcasts to its battery hooks by comparing the action without
 * regard to case. The update action and ChargeAlarmActions.ACTION_SCREENSAVER_UPDATE both go to
 * onBatteryUpdate, connect and disconnect go to their own hooks, and a null intent, empty action
 * or unknown action is ignored.
 */
package com.pelvinex.core.ui.screennew.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelvinex.screensaver.base.ChargeAlarmActions;

class UpdateBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Set once by the constructor; every received action is forwarded to this panel.
	 */
	final UnchargeScreenPanelControl panel;

	UpdateBroadcastReceiver(
			UnchargeScreenPanelControl panel) {
		this.panel = panel;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if ("com.cmcm.screensaver.update_data_battery".equalsIgnoreCase(action)) {
                    panel.onBatteryUpdate();
                } else if ("com.cmcm.screensaver.battery_connect"
                        .equalsIgnoreCase(action)) {
                    panel.onBatteryConnected();
                } else if ("com.cmcm.screensaver.battery_disconnect"
                        .equalsIgnoreCase(action)) {
                    panel.onBatteryDisconnected();
                } else if (ChargeAlarmActions.ACTION_SCREENSAVER_UPDATE.equalsIgnoreCase(action)) {
                    panel.onBatteryUpdate();
                }
            }
        }
    }
}
