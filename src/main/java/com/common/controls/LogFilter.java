package com.common.controls;

import com.cms.plugin.locker.R;

/**
 * The title bar's views: PA container, PB left icon, PC right icon, PD subtitle, PE title.
 */
public final class LogFilter {
    public static final int PA = R.id.cms_title_container;
    public static final int PB = R.id.cms_title_left;
    public static final int PC = R.id.cms_title_right;
    public static final int PD = R.id.cms_title_subtitle;
    public static final int PE = R.id.cms_title_text;

    private LogFilter() {
    }
}
