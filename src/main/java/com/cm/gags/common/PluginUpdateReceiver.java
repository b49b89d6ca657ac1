/*
 * Relays plugin-update broadcasts to every listener in a shared static list. A broadcast whose
 * action is the plugin-update action carries "status" and "name" extras, and the status chooses
 * which callback each listener gets. Broadcasts with other actions, and statuses that match none
 * of the three known values, reach no listener.
 */
package com.cm.gags.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class PluginUpdateReceiver extends BroadcastReceiver {

    private static List<PluginUpdateListener> listeners = new ArrayList<PluginUpdateListener>();

    private static PluginUpdateReceiver instance = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction().equals(PluginUpdateActions.ACTION_PLUGIN_UPDATE)) {
            String status = intent.getStringExtra("status");
            String name = intent.getStringExtra("name");
            for (PluginUpdateListener listener : listeners) {
                if (PluginUpdateActions.STATUS_PROGRESS.equals(status)) {
                    // The broadcast is not read for progress figures, so listeners always receive
                    // zero for both counts.
                    listener.onProgress(name, 0, 0);
                } else if (PluginUpdateActions.STATUS_INSTALLED.equals(status)) {
                    listener.onInstalled(name);
                } else if (PluginUpdateActions.STATUS_FAILED.equals(status)) {
                    listener.onFailed(name);
                }
            }
        }
    }
}
