package com.obsarel.weather;

import com.cms.plugin.locker.R;

/**
 * Texts of the weather page.
 */
public class WeatherStrings {
    public static final int DEFAULT_ERROR = R.string.setwx_w_default_error;
}
