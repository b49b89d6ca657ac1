package com.common.controls;

import com.cms.plugin.locker.R;

/**
 * The attributes of the progress wheel: PROGRESS_WHEEL the set, BAR_COLOR..SPIN_SPEED the index of
 * each attribute in it. DEFAULT_TITLE_BAR_BACKGROUND is the title bar's background when it names none.
 */
public final class WidgetAttrs {
    public static final int DEFAULT_TITLE_BAR_BACKGROUND = R.color.plugin_theme_primary;
    public static final int[] PROGRESS_WHEEL = {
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
    public static final int BAR_COLOR = 0;
    public static final int BAR_CYCLE_TIME = 1;
    public static final int BAR_WIDTH = 2;
    public static final int CIRCLE_RADIUS = 3;
    public static final int FILL_RADIUS = 4;
    public static final int LINEAR_PROGRESS = 5;
    public static final int PROGRESS_INDETERMINATE = 6;
    public static final int RIM_COLOR = 7;
    public static final int RIM_WIDTH = 8;
    public static final int SPIN_SPEED = 9;

    private WidgetAttrs() {
    }
}
