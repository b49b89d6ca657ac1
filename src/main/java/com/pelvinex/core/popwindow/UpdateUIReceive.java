package com.pelvinex.core.popwindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "action_power_save_center_update_ui": the power-save centre shows fresh data.
 */
class UpdateUIReceive extends BroadcastReceiver {
    private final PowerSaveCentrePop pop;

    UpdateUIReceive(PowerSaveCentrePop pop) {
        this.pop = pop;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_power_save_center_update_ui".equals(intent.getAction())) {
            pop.resetStatus();
        }
    }
}
