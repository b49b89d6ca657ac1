package com.obsarel.weather.setting;

/**
 * The city the weather is for: found by location, or chosen by hand.
 */
public interface CitySetting {
    boolean isAutoDetermine();

    void setAutoDetermine(boolean auto);

    String getCityName();

    void setCityName(String name);

    void setCityKey(String key);
}
