/*
 * On each battery update broadcast, reads the current level into the owning ScreenWallpaperControl
 * and marks it charging when the level rose since the previous update. It then sends message 100
 * to the handler, if one is set, and finally saves the level for the next comparison.
 */
package com.pelvinex.core.ui.screennew.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelvinex.screensaver.base.BatteryStatusUtil;

class ScreenWallpaperControl$2 extends BroadcastReceiver {
  final ScreenWallpaperControl wallpaperControl;

  ScreenWallpaperControl$2(ScreenWallpaperControl control) {
    this.wallpaperControl = control;
  }
  
  @Override
  public void onReceive(Context context, Intent intent) {
    if (!"com.cmcm.screensaver.update_data_battery".equals(intent.getAction()))
      return; 
    this.wallpaperControl.batteryLevel = BatteryStatusUtil.getBatteryLevel();
    // Example: last 40 and now 41 gives true, while 41 and 41 gives false, so an unchanged level,
    // even on a charger, reads as not charging.
    this.wallpaperControl.charging = ((this.wallpaperControl.batteryLevel - this.wallpaperControl.lastBatteryLevel) > 0);
    if (this.wallpaperControl.handler != null)
      this.wallpaperControl.handler.sendEmptyMessage(100); 
    this.wallpaperControl.lastBatteryLevel = this.wallpaperControl.batteryLevel;
  }
}
