package com.common.controls;

import com.cms.plugin.locker.R;

/**
 * The title bar's layouts: PA title and subtitle, PB title between two icons.
 */
public final class LayoutIds {
    public static final int PA = R.layout.cms_title_bar;
    public static final int PB = R.layout.cms_title_bar_icons;

    private LayoutIds() {
    }
}
