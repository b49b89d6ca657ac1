package com.common.controls;

import com.cms.plugin.locker.R;

/**
 * The title bar's layouts: TITLE_BAR title and subtitle, TITLE_BAR_ICONS title between two icons.
 */
public final class LayoutIds {
    public static final int TITLE_BAR = R.layout.cms_title_bar;
    public static final int TITLE_BAR_ICONS = R.layout.cms_title_bar_icons;

    private LayoutIds() {
    }
}
