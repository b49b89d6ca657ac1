package com.cmcm.onews.sdk;

import com.cms.plugin.locker.R;

/**
 * Layouts of the news SDK pages.
 */
public final class LayoutIds {
    public static final int activity_news_onepage_detail = R.layout.news_onews_detail_activity;
    public static final int activity_news_onepage_detail_alt = R.layout.news_onews_detail_activity_alt;
    public static final int alertDialog = R.layout.news_onews_alert_dialog;
    public static final int detailErrorView = R.layout.news_onews_detail_error_view;
    public static final int detailLayout = R.layout.news_onews_web_detail;
    public static final int detail_fragment = R.layout.news_onews_detail_fragment;
    public static final int newsPagerLayout = R.layout.news_onews_pager;
    public static final int newsTabLayout = R.layout.news_onews_tab;
    public static final int relatedNewsItem = R.layout.news_onews_related_item;
    public static final int related_divider = R.layout.news_onews_related_divider;
    public static final int share_panel = R.layout.news_onews_share_panel;
    public static final int videoListFragment = R.layout.morenews_video_list_fragment;
    public static final int listEmptyView = R.layout.morenews_list_empty_view;
    public static final int itemVideo = R.layout.morenews_item_video;
    public static final int activityVideoDetail = R.layout.morenews_activity_video_detail;
    public static final int youtube_player_view = R.layout.morenews_youtube_player_view;
    public static final int olympic_game_fragment = R.layout.morenews_olympic_game_fragment;
}
