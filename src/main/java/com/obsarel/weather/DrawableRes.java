package com.obsarel.weather;

import com.cms.plugin.locker.R;

/**
 * Drawables of the weather city picker.
 */
public class DrawableRes {
    public static final int toggleOn = R.drawable.setwx_w_toggle_on;
    public static final int toggleOff = R.drawable.setwx_w_toggle_off;
}
