package com.pelvinex.core.util;

import android.content.Intent;
import android.os.BatteryManager;

import java.util.Locale;

/**
 * The three battery facts the power-save centre shows as tags: temperature, voltage and the cell
 * technology, read from a battery-changed intent.
 */
public class BatteryInfo {
    private final float temperature;
    private final float voltage;
    private final String technology;

    public BatteryInfo(Intent batteryIntent) {
        temperature = batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
        voltage = batteryIntent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) / 1000f;
        String tech = batteryIntent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        technology = tech == null ? "" : tech;
    }

    public float getTemperature() {
        return temperature;
    }

    public float getVoltage() {
        return voltage;
    }

    public String getFirstInfo() {
        return String.format(Locale.US, "%.1f\u00b0C", temperature);
    }

    public String getSecondInfo() {
        return String.format(Locale.US, "%.2fV", voltage);
    }

    public String getThirdInfo() {
        return technology;
    }
}
