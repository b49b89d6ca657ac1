/*
 * Event carrying the battery level, plug type and charging status, built either from explicit
 * values or from a battery broadcast intent.
 */
package com.pelvinex.sdk.event;

import android.content.Intent;
import android.os.BatteryManager;

import client.core.model.Event;

public class BatteryChangedEvent extends Event
{
    private int mLevel;
    private int mPlugged;
    private int mStatus = BatteryManager.BATTERY_STATUS_UNKNOWN;
    
    public BatteryChangedEvent(int level, int plugged, int status)
    {
        this.mLevel = level;
        this.mPlugged = plugged;
        this.mStatus = status;
    }
    
    public BatteryChangedEvent(Intent intent) {
        // A null intent leaves level and plugged at 0 and status at BATTERY_STATUS_UNKNOWN.
        // Missing extras fall back to the same values.
        if (intent != null) {
            this.mLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            this.mPlugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            this.mStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        }
    }
}
