/*
 * Static entry points that forward weather cache saves and reads to the shared CacheDatabase. They
 * catch any Throwable, so callers get 0 from a failed save and null from a failed read.
 */
package com.obsarel.weather.internal.cache;

public class WeatherCache {
    private WeatherCache() {
    }

    public static long saveWeatherData(String city_code, String data) {
        long result = 0;
        try {
            result = CacheDatabase.getInstance().saveWeatherData(city_code, data);
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * @return null if the result is not found or the weather expired
     */
    public static String getWeatherData(String city_code, long writexpiredmills) {
        String result = null;
        try {
            result = CacheDatabase.getInstance().getWeatherData(city_code, writexpiredmills);
        } catch (Throwable e) {
        }
        return result;
    }

}
