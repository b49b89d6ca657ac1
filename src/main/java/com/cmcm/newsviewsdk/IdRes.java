package com.cmcm.newsviewsdk;

import com.cms.plugin.locker.R;

/**
 * View ids of the news views.
 */
public final class IdRes {
    public static final int FIRST_IMAGE = R.id.news_first_image;
    public static final int ICON_IMAGE = R.id.news_icon_image;
    public static final int IMAGE = R.id.news_image;
    public static final int ITEM_DIVIDER = R.id.news_item_divider;
    public static final int REFRESH_TIPS_LAYOUT = R.id.news_refresh_tips_layout;
    public static final int REFRESH_TIPS_TEXT = R.id.news_refresh_tips_text;
    public static final int SECOND_IMAGE = R.id.news_second_image;
    public static final int SOURCE = R.id.news_source;
    public static final int TAG = R.id.news_tag;
    public static final int THIRD_IMAGE = R.id.news_third_image;
    public static final int TIPS_BOTTOM_LINE = R.id.news_tips_bottom_line;
    public static final int TIPS_CLOSE = R.id.news_tips_close;
    public static final int TITLE = R.id.news_title;
    public static final int action_tag = R.id.news_action_tag;
    public static final int ad_container = R.id.news_ad_container;
    public static final int arrowImage = R.id.news_arrow_image;
    public static final int channel_edit = R.id.news_channel_edit;
    public static final int channel_tab_index = R.id.news_channel_tab_index;
    public static final int footProgressView = R.id.news_foot_progress_view;
    public static final int footText = R.id.news_foot_text;
    public static final int item_container = R.id.news_item_container;
    public static final int item_holder = R.id.news_item_holder;
    public static final int item_image = R.id.news_item_image;
    public static final int item_line = R.id.news_item_line;
    public static final int item_source = R.id.news_item_source;
    public static final int item_time = R.id.news_item_time;
    public static final int item_title = R.id.news_item_title;
    public static final int loadMoreView = R.id.news_load_more_view;
    public static final int load_more_error = R.id.news_load_more_error;
    public static final int load_more_loading = R.id.news_load_more_loading;
    public static final int load_more_no_more = R.id.news_load_more_no_more;
    public static final int loading = R.id.news_loading;
    public static final int progressView = R.id.news_progress_view;
    public static final int related_news_container = R.id.news_related_news_container;
    public static final int related_news_root = R.id.news_related_news_root;
    public static final int title = R.id.news_title_2;
    public static final int titleText = R.id.news_title_text;
    public static final int web_view = R.id.news_web_view;
    public static final int video_player = R.id.news_video_player;
    public static final int list_recycler = R.id.news_list_recycler;
}
