package com.obsarel.weather.internal.ui.setting;

/**
 * An option of the cities-shown dialog was picked: it is stored and shown on its row.
 */
class OptionSelectListener {
    final KWeatherSettingsLayout layout;
    final String[] options;

    OptionSelectListener(KWeatherSettingsLayout layout, String[] options) {
        this.layout = layout;
        this.options = options;
    }

    void onOptionSelected(int value) {
        this.layout.settings.setSelectedIndex(value);
        if (this.options != null && value >= 0 && value < this.options.length && this.layout.listText != null) {
            this.layout.listText.setText(this.options[value]);
        }
        this.layout.dismissDialogs();
    }
}
