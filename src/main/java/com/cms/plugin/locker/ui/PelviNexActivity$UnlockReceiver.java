package com.cms.plugin.locker.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelvinex.core.settings.control.SettingCard;

/**
 * Registered only between onResume and onPause, so it updates the activity while it is in the
 * foreground.
 */
class PelviNexActivity$UnlockReceiver extends BroadcastReceiver {

    final PelviNexActivity activity;

    PelviNexActivity$UnlockReceiver(PelviNexActivity Unlock_ThisActivity) {
        activity = Unlock_ThisActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equalsIgnoreCase("local_broadcast_update_ui")) {

            // In unlock mode refreshItems skips the reset, so it is done here along with a refresh
            // of each card.
            if (activity.pageIndicator != null && activity.startFrom == 1) {

                activity.pageIndicator.reset();

                for (SettingCard card : activity.controlManager.getCards()) {
                    card.refresh();
                }
            }

            activity.refreshItems();
        }
    }
}
