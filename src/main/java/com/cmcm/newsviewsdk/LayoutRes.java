package com.cmcm.newsviewsdk;

import com.cms.plugin.locker.R;

/**
 * Layouts of the news views.
 */
public final class LayoutRes {
    public static final int locker_detail_web_view = R.layout.news_locker_detail_web_view;
    public static final int news_detail_status = R.layout.news_detail_status;
    public static final int RELATED_ITEM_LAYOUT = R.layout.news_related_item;
    public static final int relatedDivider = R.layout.news_related_divider;
    public static final int NEWS_TITLE = R.layout.news_item_title;
    public static final int NEWS_SMALL_AD = R.layout.news_item_small_ad;
    public static final int NEWS_THREE_PIC = R.layout.news_item_three_pic;
    public static final int NEWS_CARD_TITLE = R.layout.news_card_title;
    public static final int NEWS_CARD_THREE_PIC = R.layout.news_card_three_pic;
    public static final int small_ad_card_item = R.layout.news_card_small_ad;
    public static final int NEWS_REFRESH_TIPS = R.layout.news_refresh_tips;
    public static final int empty_news_item = R.layout.news_empty_item;
    public static final int load_more_item = R.layout.news_load_more_item;
    public static final int reader_banner_default = R.layout.news_reader_banner_default;
    public static final int reader_banner_style_one = R.layout.news_reader_banner_style_one;
    public static final int gagsNewsItem = R.layout.news_gags_item;
    public static final int news_list_view = R.layout.news_list_view;
}
