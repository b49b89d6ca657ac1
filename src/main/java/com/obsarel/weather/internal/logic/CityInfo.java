package com.obsarel.weather.internal.logic;

/**
 * A city found by the city search: its name, the key the weather server knows it by, and the
 * name to show (with province or country).
 */
public class CityInfo {
    private final String cityName;
    private final String cityKey;
    private final String displayName;

    public CityInfo(String cityName, String cityKey, String displayName) {
        this.cityName = cityName;
        this.cityKey = cityKey;
        this.displayName = displayName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityKey() {
        return cityKey;
    }

    public String getDisplayName() {
        return displayName != null ? displayName : cityName;
    }
}
