package com.obsarel.weather.internal.ui.setting;

import com.obsarel.weather.Strings;

/**
 * An option of the unit dialog was picked: 0 Celsius, 1 Fahrenheit.
 */
class UnitSelectListener extends OptionSelectListener {

    UnitSelectListener(KWeatherSettingsLayout layout) {
        super(layout, null);
    }

    @Override
    void onOptionSelected(int value) {
        boolean fahrenheit = value == 1;
        this.layout.settings.setFahrenheit(fahrenheit);
        if (this.layout.temperatureText != null) {
            this.layout.temperatureText.setText(this.layout.context.getString(fahrenheit ? Strings.fahrenheit : Strings.celsius));
        }
        this.layout.dismissDialogs();
    }
}
