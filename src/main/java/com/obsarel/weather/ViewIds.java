package com.obsarel.weather;

import com.cms.plugin.locker.R;

/**
 * View ids of the weather settings page and hourly card.
 */
public class ViewIds {
    public static final int extraGroup = R.id.setwx_w_extra_group;
    public static final int cityContainer = R.id.setwx_w_city_container;
    public static final int citySelect = R.id.setwx_w_city_select;
    public static final int closeButton = R.id.setwx_w_close_button;
    public static final int temperatureText = R.id.setwx_w_temperature_text;
    public static final int locationText = R.id.setwx_w_settings_location_text;
    public static final int listText = R.id.setwx_w_list_text;
    public static final int unitRow = R.id.setwx_w_unit_row;
    public static final int cityRow = R.id.setwx_w_city_row;
    public static final int optionRow = R.id.setwx_w_option_row;
    public static final int hourlyScroll = R.id.setwx_w_hourly_scroll;
}
