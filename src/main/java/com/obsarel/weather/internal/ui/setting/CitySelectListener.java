package com.obsarel.weather.internal.ui.setting;

/**
 * A city was picked in the city picker: the settings page goes back to its rows.
 */
class CitySelectListener {
    final KWeatherSettingsLayout layout;

    CitySelectListener(KWeatherSettingsLayout layout) {
        this.layout = layout;
    }

    void onCitySelected() {
        this.layout.setCityMode(false);
    }
}
