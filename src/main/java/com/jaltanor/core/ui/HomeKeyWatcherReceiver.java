package com.jaltanor.core.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Home or recents closes the assistant page.
 */
class HomeKeyWatcherReceiver extends BroadcastReceiver {
    final CMAssisantHomeActivity activity;

    HomeKeyWatcherReceiver(CMAssisantHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        String reason = intent.getStringExtra("reason");
        if ("homekey".equals(reason) || "recentapps".equals(reason)) {
            activity.finish();
        }
    }
}
