package com.common.controls;

import com.cms.plugin.locker.R;

/**
 * The attributes of the progress wheel: PB the set, PC..PL the index of each attribute in it. PA is
 * the title bar's background when it names none.
 */
public final class WidgetAttrs {
    public static final int PA = R.color.plugin_theme_primary;
    public static final int[] PB = {
            R.attr.lk_pw_bar_color,
            R.attr.lk_pw_bar_cycle_time,
            R.attr.lk_pw_bar_width,
            R.attr.lk_pw_circle_radius,
            R.attr.lk_pw_fill_radius,
            R.attr.lk_pw_linear_progress,
            R.attr.lk_pw_progress_indeterminate,
            R.attr.lk_pw_rim_color,
            R.attr.lk_pw_rim_width,
            R.attr.lk_pw_spin_speed
    };
    public static final int PC = 0;
    public static final int PD = 1;
    public static final int PE = 2;
    public static final int PF = 3;
    public static final int PG = 4;
    public static final int PH = 5;
    public static final int PI = 6;
    public static final int PJ = 7;
    public static final int PK = 8;
    public static final int PL = 9;

    private WidgetAttrs() {
    }
}
