package com.pelvinex.core.ui.screennew.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelvinex.core.provider.BatteryDataProvider;
import com.pelvinex.screensaver.base.ChargeAlarmActions;

/**
 * Registered in registerBatteryReceiver. Actions match case-insensitively.
 */
class ScreenSlidePanelControl$UpdateBroadcastReceiver extends BroadcastReceiver {
  final ScreenSlidePanelControl panelControl;

  ScreenSlidePanelControl$UpdateBroadcastReceiver(ScreenSlidePanelControl control) {
    this.panelControl = control;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // A null intent or an empty action is ignored.
    if (intent != null) {
      String action = intent.getAction();
      if (!TextUtils.isEmpty(action)) {
        // A battery data update refreshes the charging widget and stops there.
        if ("com.cmcm.screensaver.update_data_battery".equalsIgnoreCase(action)) {
          this.panelControl.refreshBattery();
          return;
        } 
      } else {
        return;
      } 
      if (!"com.cmcm.screensaver.battery_connect".equalsIgnoreCase(action)) {
        if ("com.cmcm.screensaver.battery_disconnect".equalsIgnoreCase(action))
          return; 
        if (ChargeAlarmActions.ACTION_CHARGING_STAGE.equalsIgnoreCase(action) && 
          BatteryDataProvider.getIns().getBatteryChangingStage() == 6);
      } 
    } 
  }
}
