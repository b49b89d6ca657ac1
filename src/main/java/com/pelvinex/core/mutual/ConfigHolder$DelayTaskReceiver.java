package com.pelvinex.core.mutual;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The seven-hour alarm "ss_delay_task_action": refreshes again and sets the next alarm.
 */
class ConfigHolder$DelayTaskReceiver extends BroadcastReceiver {
    final ConfigHolder holder;

    ConfigHolder$DelayTaskReceiver(ConfigHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "ss_delay_task_action".equals(intent.getAction())) {
            holder.runInBackground();
            holder.scheduleDelayTask();
        }
    }
}
