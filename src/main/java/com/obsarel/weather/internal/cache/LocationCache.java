package com.obsarel.weather.internal.cache;

public class LocationCache {

    private LocationCache() {
    }

    /**
     * Nothing is caught here, so errors raised outside CacheDatabase's own catch blocks reach the
     * caller.
     */
    public static long saveLocationData(double longitude, double latitude, String data) {
        return CacheDatabase.getInstance().saveLocationData(longitude, latitude, data);
    }

    /**
     * @return null if the result is not found or the location expired
     */
    public static String getLocationData(double longitude, double latitude, long writexpiredmills) {
        return CacheDatabase.getInstance().getLocationData(longitude, latitude, writexpiredmills);
    }

}
