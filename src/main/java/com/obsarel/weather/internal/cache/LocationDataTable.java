/*
 * Enum constants whose names become the location_data table's column names.
 */
package com.obsarel.weather.internal.cache;

/**
 * Table "location_data"
 */
public class LocationDataTable {
    public static enum Columns { _ID, MILLIS, LONGITUDE, LATITUDE, DATA }

    public static enum Index { LONGITUDE_INDEX, LATITUDE_INDEX }
}
