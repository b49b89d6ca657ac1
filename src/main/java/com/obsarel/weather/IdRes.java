package com.obsarel.weather;

import com.cms.plugin.locker.R;

/**
 * View ids of the weather city picker, option dialogs and weekly card.
 */
public class IdRes {
    public static final int mainContent = R.id.setwx_w_main_content;
    public static final int searchEdit = R.id.setwx_w_search_edit;
    public static final int searchIcon = R.id.setwx_w_search_icon;
    public static final int searchPanel = R.id.setwx_w_search_panel;
    public static final int toggleButton = R.id.setwx_w_toggle_button;
    public static final int clearButton = R.id.setwx_w_clear_button;
    public static final int locationText = R.id.setwx_w_location_text;
    public static final int progressView = R.id.setwx_w_progress_view;
    public static final int messageLayout = R.id.setwx_w_message_layout;
    public static final int messageText = R.id.setwx_w_message_text;
    public static final int underline = R.id.setwx_w_underline;
    public static final int dropdownContainer = R.id.setwx_w_dropdown_container;
    public static final int resultList = R.id.setwx_w_result_list;
    public static final int cityNameText = R.id.setwx_w_city_name_text;
    public static final int radioButton = R.id.setwx_w_radio_button;
    public static final int radioGroup = R.id.setwx_w_radio_group;
    public static final int titleText = R.id.setwx_w_title_text;
    public static final int weekDaysContainer = R.id.setwx_w_week_days_container;
    public static final int weekCurveView = R.id.setwx_w_week_curve_view;
    public static final int weekTitleText = R.id.setwx_w_week_title_text;
    public static final int weekScrollView = R.id.setwx_w_week_scroll_view;
    public static final int dayDateText = R.id.setwx_w_day_date_text;
    public static final int dayWeekText = R.id.setwx_w_day_week_text;
    public static final int dayIconText = R.id.setwx_w_day_icon_text;
    public static final int weekDay1Layout = R.id.week_weather_day1_layout;
    public static final int weekDay2Layout = R.id.week_weather_day2_layout;
    public static final int weekDay3Layout = R.id.week_weather_day3_layout;
    public static final int weekDay4Layout = R.id.week_weather_day4_layout;
    public static final int weekDay5Layout = R.id.week_weather_day5_layout;
    public static final int weekDay6Layout = R.id.week_weather_day6_layout;
    public static final int weekDay7Layout = R.id.week_weather_day7_layout;
    public static final int weekDay8Layout = R.id.week_weather_day8_layout;
    public static final int weekDay9Layout = R.id.week_weather_day9_layout;
    public static final int weekDay10Layout = R.id.week_weather_day10_layout;
    public static final int weekDay11Layout = R.id.week_weather_day11_layout;
    public static final int weekDay12Layout = R.id.week_weather_day12_layout;
    public static final int weekDay13Layout = R.id.week_weather_day13_layout;
    public static final int weekDay14Layout = R.id.week_weather_day14_layout;
    public static final int weekDay15Layout = R.id.week_weather_day15_layout;
}
