package com.pelvinex.core.ui;

import java.util.Locale;

/**
 * Defaults of the locker settings that depend on where the device is.
 */
public final class LockerDefaults {

    private LockerDefaults() {
    }

    /**
     * Temperature unit: true for Fahrenheit.
     */
    public static final class TemperatureUnits {
        private static final String[] FAHRENHEIT_COUNTRIES = {"US", "BS", "BZ", "KY", "PW", "LR"};

        private TemperatureUnits() {
        }

        public static boolean getDefault() {
            String country = Locale.getDefault().getCountry();
            for (String fahrenheit : FAHRENHEIT_COUNTRIES) {
                if (fahrenheit.equalsIgnoreCase(country)) {
                    return true;
                }
            }
            return false;
        }
    }
}
