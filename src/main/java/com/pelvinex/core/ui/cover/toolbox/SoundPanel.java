package com.pelvinex.core.ui.cover.toolbox;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

/**
 * Bluetooth. Where the system no longer lets apps switch it, a tap opens its settings.
 */
public class SoundPanel extends ToolItem {
    final ViewGroup root;
    final View view;

    public SoundPanel(ViewGroup root, Context context, View view) {
        super(context);
        this.root = root;
        this.view = view;
    }

    @Override
    public boolean isAvailable() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    @Override
    public int currentState() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            return adapter != null && adapter.isEnabled() ? STATE_ON : STATE_OFF;
        } catch (SecurityException e) {
            return STATE_OFF;
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean applyState(int state) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return false;
        }
        try {
            boolean done = state == STATE_ON ? adapter.enable() : adapter.disable();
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
        return new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
    }
}
