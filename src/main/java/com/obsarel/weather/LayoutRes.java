package com.obsarel.weather;

import com.cms.plugin.locker.R;

/**
 * Layouts of the weather option dialogs, city list, title bar and cards.
 */
public class LayoutRes {
    public static final int optionDialogLayout = R.layout.setwx_w_option_dialog;
    public static final int optionItemLayout = R.layout.setwx_w_option_item;
    public static final int cityItemLayout = R.layout.setwx_w_city_item;
    public static final int titleBarLayout = R.layout.setwx_w_title_bar;
    public static final int weeklyCard = R.layout.setwx_w_weekly_card;
    public static final int hourlyCard = R.layout.setwx_w_hourly_card;
}
