package com.common.controls;

import com.cms.plugin.locker.R;

/**
 * The ids of the title bar's views.
 */
public final class TitleBarIds {
    public static final int CONTAINER = R.id.cms_title_container;
    public static final int LEFT_ICON = R.id.cms_title_left;
    public static final int RIGHT_ICON = R.id.cms_title_right;
    public static final int SUBTITLE = R.id.cms_title_subtitle;
    public static final int TITLE = R.id.cms_title_text;

    private TitleBarIds() {
    }
}
