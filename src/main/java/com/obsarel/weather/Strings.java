package com.obsarel.weather;

import com.cms.plugin.locker.R;

/**
 * Texts of the weather settings page.
 */
public class Strings {
    public static final int celsius = R.string.setwx_w_celsius;
    public static final int fahrenheit = R.string.setwx_w_fahrenheit;
    public static final int cityTitle = R.string.setwx_w_city_title;
    public static final int unitTitle = R.string.setwx_w_unit_title;
}
