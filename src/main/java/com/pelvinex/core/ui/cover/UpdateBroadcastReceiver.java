package com.pelvinex.core.ui.cover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelvinex.screensaver.base.BatteryStatusUtil;

/**
 * Battery changes while the cover is up: the cover's battery level and icon are read again, and
 * unplugging ends the charge-time pass that let the cover open without its password.
 */
class UpdateBroadcastReceiver extends BroadcastReceiver {
    final SlidePaneControl control;

    UpdateBroadcastReceiver(SlidePaneControl control) {
        this.control = control;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            return;
        }
        control.mainLayout.showCover();
        boolean plugged = intent.getIntExtra("plugged", 0) != 0;
        if (!plugged && BatteryStatusUtil.isPlugInWithoutUnlock()) {
            BatteryStatusUtil.setPlugInWithoutUnlock(false);
        }
    }
}
