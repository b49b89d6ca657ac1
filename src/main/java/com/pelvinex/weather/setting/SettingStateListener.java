package com.pelvinex.weather.setting;

/**
 * Told when a weather setting item was turned off (removed from the screen).
 */
public interface SettingStateListener {
    void onRemoved(int id);
}
