package com.obsarel.weather;

import com.cms.plugin.locker.R;

/**
 * String arrays of the weather settings page.
 */
public class StringArrays {
    public static final int cityNames = R.array.setwx_w_city_names;
}
