package com.pelvinex.core.ui.cover.toolbox;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Location. Apps cannot switch it, so a tap opens the location settings.
 */
public class DirectionPanel extends ToolItem {

    public DirectionPanel(Context context) {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        return context.getSystemService(Context.LOCATION_SERVICE) != null;
    }

    @Override
    public int currentState() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isLocationEnabled() ? STATE_ON : STATE_OFF;
    }

    @Override
    public boolean applyState(int state) {
        open();
        return false;
    }

    @Override
    protected Intent getSettingsIntent() {
        return new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }
}
