package com.obsarel.weather;

import com.cms.plugin.locker.R;

/**
 * Layout of the weather settings page.
 */
public class Layouts {
    public static final int settingsLayout = R.layout.setwx_w_settings;
}
