package com.obsarel.weather.internal.callback;

/**
 * Told when the weather settings page is left, with the city list option chosen.
 */
public interface SettingsListener {
    void onSettingChanged(int index);
}
