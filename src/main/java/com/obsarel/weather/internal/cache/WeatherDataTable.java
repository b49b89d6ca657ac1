/*
 * Enum names that supply the weather_data column names CacheDatabase uses through toString.
 */
package com.obsarel.weather.internal.cache;

public class WeatherDataTable {

    public enum Columns {
        _ID,
        MILLIS,
        CITY_CODE,
        DATA
    }

    public enum Index {
        CITY_CODE_INDEX
    }

}
