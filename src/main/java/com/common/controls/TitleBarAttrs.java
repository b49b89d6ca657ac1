package com.common.controls;

import com.cms.plugin.locker.R;

/**
 * The attributes of the title bar: ATTRS the set, the others the index of each attribute in it.
 */
public final class TitleBarAttrs {
    public static final int[] ATTRS = {
            R.attr.lk_ctb_background,
            R.attr.lk_ctb_show_subtitle,
            R.attr.lk_ctb_subtitle,
            R.attr.lk_ctb_icon,
            R.attr.lk_ctb_layout_mode,
            R.attr.lk_ctb_title
    };
    public static final int BACKGROUND = 0;
    public static final int SHOW_SUBTITLE = 1;
    public static final int SUBTITLE = 2;
    public static final int ICON = 3;
    public static final int LAYOUT_MODE = 4;
    public static final int TITLE = 5;

    private TitleBarAttrs() {
    }
}
