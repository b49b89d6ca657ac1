package com.obsarel.weather;

import com.cms.plugin.locker.R;

/**
 * Colours of the weather views.
 */
public class ColorRes {
    public static final int underlineFocused = R.color.setwx_w_underline_focused;
    public static final int underlineNormal = R.color.setwx_w_underline_normal;
    public static final int gridLine = R.color.setwx_w_grid_line;
}
