package com.common.controls;

import com.cms.plugin.locker.R;

/**
 * The attributes of the title bar: PA the set, PB..PG the index of each attribute in it.
 */
public final class PluginUpdateActions {
    public static final int[] PA = {
            R.attr.lk_ctb_background,
            R.attr.lk_ctb_show_subtitle,
            R.attr.lk_ctb_subtitle,
            R.attr.lk_ctb_icon,
            R.attr.lk_ctb_layout_mode,
            R.attr.lk_ctb_title
    };
    public static final int PB = 0;
    public static final int PC = 1;
    public static final int PD = 2;
    public static final int PE = 3;
    public static final int PF = 4;
    public static final int PG = 5;

    private PluginUpdateActions() {
    }
}
