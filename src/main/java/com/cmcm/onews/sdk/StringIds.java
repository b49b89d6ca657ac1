package com.cmcm.onews.sdk;

import com.cms.plugin.locker.R;

/**
 * Strings of the news SDK pages.
 */
public final class StringIds {
    public static final int invalid_url = R.string.news_onews_invalid_url;
    public static final int shareTitle = R.string.news_onews_share_title;
    public static final int share_title = R.string.news_onews_share_text;
    public static final int tab_video = R.string.news_onews_tab_video;
    public static final int tab_olympic = R.string.news_onews_tab_olympic;
    public static final int emptyListText = R.string.morenews_empty_list;
    public static final int loadErrorText = R.string.morenews_load_error;
    public static final int network_unavailable = R.string.morenews_network_unavailable;
    public static final int play_failed = R.string.morenews_play_failed;
    public static final int play_failed_retry = R.string.morenews_play_failed_retry;
}
