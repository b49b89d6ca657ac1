package com.pelvinex.core.ui.cover.toolbox;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

/**
 * Mobile data. Apps cannot switch it, so a tap opens the data settings.
 */
public class WifiPanel extends ToolItem {
    final ViewGroup root;

    public WifiPanel(ViewGroup root, Context context) {
        super(context);
        this.root = root;
    }

    @Override
    public boolean isAvailable() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    @Override
    public int currentState() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            if (tm != null && Build.VERSION.SDK_INT >= 26 && tm.isDataEnabled()) {
                return STATE_ON;
            }
        } catch (SecurityException ignored) {
        }
        return STATE_OFF;
    }

    @Override
    public boolean applyState(int state) {
        open();
        return false;
    }

    @Override
    protected Intent getSettingsIntent() {
        return new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
    }
}
