package com.pelvinex.core.cover.data.kmessage.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.pelvinex.core.ui.cover.CoverStatusManager;
import com.pelvinex.core.weather.WeatherEntry;
import com.pelvinex.core.weather.WeatherHistory;

/**
 * Listens for alert data changes and runs showAlerts on the provider's main-thread handler.
 */
public class KWeatherAlertMultiProvider$WeatherUpdateBroadcastReceiver extends BroadcastReceiver {
    final KWeatherAlertMultiProvider provider;

    public KWeatherAlertMultiProvider$WeatherUpdateBroadcastReceiver(KWeatherAlertMultiProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null)
            return;

        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        // Acts only when weather, alerts and the cover are all enabled. Otherwise the broadcast is
        // dropped, not kept for later.
        if (WeatherEntry.isEnabled() && WeatherHistory.isAlertEnabled() && CoverStatusManager.isCoverActive() &&
                action.equals("com.obsarel.weather.receiver.AlertDataChanged")) {
            // Waits 500 ms before reading alerts. Several broadcasts inside that window each post
            // their own run.
            provider.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    provider.showAlerts();
                }
            }, 500);
        }
    }

    /**
     * The flag makes repeated register calls do nothing.
     */
    public void register(Context context) {
        if (registered)
            return;

        registered = true;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.obsarel.weather.receiver.AlertDataChanged");
        context.registerReceiver(this, intentFilter);
    }

    /**
     * Repeated unregister calls do nothing, and an IllegalArgumentException from the system is
     * ignored.
     */
    public void unregister(Context context) {
        if (!registered)
            return;
        registered = false;
        try {
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            //接收器未注册
        }
    }

    private boolean registered = false;
}
