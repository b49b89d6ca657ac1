package com.obsarel.weather;

import com.cms.plugin.locker.R;

/**
 * Texts of the weather city picker and forecast.
 */
public class StringRes {
    public static final int autoLocation = R.string.setwx_w_auto_location;
    public static final int autoLocationEnabled = R.string.setwx_w_auto_location_enabled;
    public static final int cityFormat = R.string.setwx_w_city_format;
    public static final int defaultCity = R.string.setwx_w_default_city;
    public static final int networkError = R.string.setwx_w_network_error;
    public static final int noResults = R.string.setwx_w_no_results;
    public static final int today = R.string.setwx_w_today;
    public static final int dayCountFormat = R.string.setwx_w_day_count_format;
    public static final int tomorrow = R.string.setwx_w_tomorrow;
    public static final int humidity = R.string.setwx_w_humidity;
    public static final int windLevel = R.string.setwx_w_wind_level;
    public static final int lifeIndex = R.string.setwx_w_life_index;
}
