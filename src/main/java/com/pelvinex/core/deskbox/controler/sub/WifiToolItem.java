package com.pelvinex.core.deskbox.controler.sub;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.pelvinex.core.ui.cover.toolbox.ToolItem;

/**
 * Wi-Fi of the toolbox. Where the system no longer lets apps switch it, a tap opens the Wi-Fi
 * panel.
 */
public class WifiToolItem extends ToolItem {
    final ViewGroup root;
    final View view;

    public WifiToolItem(ViewGroup root, Context context, View view) {
        super(context);
        this.root = root;
        this.view = view;
    }

    private WifiManager wifi() {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public boolean isAvailable() {
        return wifi() != null;
    }

    @Override
    public int currentState() {
        WifiManager wifi = wifi();
        return wifi != null && wifi.isWifiEnabled() ? STATE_ON : STATE_OFF;
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean applyState(int state) {
        WifiManager wifi = wifi();
        if (wifi == null) {
            return false;
        }
        try {
            boolean done = wifi.setWifiEnabled(state == STATE_ON);
            if (!done) {
                open();
            }
            return done;
        } catch (SecurityException e) {
            open();
            return false;
        }
    }

    @Override
    protected Intent getSettingsIntent() {
        return new Intent(Settings.ACTION_WIFI_SETTINGS);
    }
}
