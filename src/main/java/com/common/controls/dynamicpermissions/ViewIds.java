package com.common.controls.dynamicpermissions;

import com.cms.plugin.locker.R;

/**
 * The views of the system-settings guide.
 */
public final class ViewIds {
    public static final int title = R.id.r2plugin_guide_title;
    public static final int close = R.id.r2plugin_guide_close;
    public static final int arrow = R.id.r2plugin_guide_arrow;
    public static final int singleTipLayout = R.id.r2plugin_guide_single_tip;
    public static final int animContainer = R.id.r2plugin_guide_anim_container;
    public static final int icon = R.id.r2plugin_guide_icon;
    public static final int tipText = R.id.r2plugin_guide_tip_text;
    public static final int tipsList = R.id.r2plugin_guide_tips_list;

    private ViewIds() {
    }
}
