package com.cmcm.onews.sdk;

import com.cms.plugin.locker.R;

/**
 * View ids of the news SDK pages.
 */
public final class ViewIds {
    public static final int backButton = R.id.news_onews_back_button;
    public static final int bottomImage = R.id.news_onews_bottom_image;
    public static final int buttonsLayout = R.id.news_onews_buttons_layout;
    public static final int content_layout = R.id.news_onews_content_layout;
    public static final int customContent = R.id.news_onews_custom_content;
    public static final int customPanel = R.id.news_onews_custom_panel;
    public static final int detail_back = R.id.news_onews_detail_back;
    public static final int detail_back_icon = R.id.news_onews_detail_back_icon;
    public static final int detail_comment_bar = R.id.news_onews_detail_comment_bar;
    public static final int detail_comment_icon = R.id.news_onews_detail_comment_icon;
    public static final int detail_define_mode = R.id.news_onews_detail_define_mode;
    public static final int detail_error_view = R.id.news_onews_detail_error_view;
    public static final int detail_fragment_container = R.id.news_onews_detail_fragment_container;
    public static final int detail_header = R.id.news_onews_detail_header;
    public static final int detail_header_bg = R.id.news_onews_detail_header_bg;
    public static final int detail_logo = R.id.news_onews_detail_logo;
    public static final int detail_share = R.id.news_onews_detail_share;
    public static final int detail_share_icon = R.id.news_onews_detail_share_icon;
    public static final int errorContainer = R.id.news_onews_error_container;
    public static final int errorIcon = R.id.news_onews_error_icon;
    public static final int errorView = R.id.news_onews_error_view;
    public static final int eventText = R.id.news_onews_event_text;
    public static final int header_view = R.id.news_onews_header_view;
    public static final int image = R.id.news_onews_image;
    public static final int last_read_text = R.id.news_onews_last_read_text;
    public static final int loadingContainer = R.id.news_onews_loading_container;
    public static final int message_text = R.id.news_onews_message_text;
    public static final int paddingLayout = R.id.news_onews_padding_layout;
    public static final int parentPanel = R.id.news_onews_parent_panel;
    public static final int primaryButton = R.id.news_onews_primary_button;
    public static final int progressBar = R.id.news_onews_progress_bar;
    public static final int progress_view = R.id.news_onews_progress_view;
    public static final int related_container = R.id.news_onews_related_container;
    public static final int related_layout = R.id.news_onews_related_layout;
    public static final int retryLayout = R.id.news_onews_retry_layout;
    public static final int rootLayout = R.id.news_onews_root_layout;
    public static final int root_layout = R.id.news_onews_root_layout_2;
    public static final int scroll_view = R.id.news_onews_scroll_view;
    public static final int secondaryButton = R.id.news_onews_secondary_button;
    public static final int shareButton = R.id.news_onews_share_button;
    public static final int share_facebook = R.id.news_onews_share_facebook;
    public static final int share_gplus = R.id.news_onews_share_gplus;
    public static final int share_hike = R.id.news_onews_share_hike;
    public static final int share_layout = R.id.news_onews_share_layout;
    public static final int share_more = R.id.news_onews_share_more;
    public static final int share_twitter = R.id.news_onews_share_twitter;
    public static final int share_whatsapp = R.id.news_onews_share_whatsapp;
    public static final int source = R.id.news_onews_source;
    public static final int tabStrip = R.id.news_onews_tab_strip;
    public static final int title = R.id.news_onews_title;
    public static final int topImage = R.id.news_onews_top_image;
    public static final int viewPager = R.id.news_onews_view_pager;
    public static final int webView = R.id.news_onews_web_view;
    public static final int web_container = R.id.news_onews_web_container;
}
