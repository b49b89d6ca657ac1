package com.cmcm.newsviewsdk;

import com.cms.plugin.locker.R;

/**
 * Strings of the news views.
 */
public final class StringRes {
    public static final int DEFAULT_TEXT = R.string.news_default_text;
    public static final int ERROR_TEXT = R.string.news_error_text;
    public static final int NO_NETWORK_TEXT = R.string.news_no_network_text;
    public static final int REFRESH_TIPS_FORMAT = R.string.news_refresh_tips_format;
    public static final int RETRY_BUTTON = R.string.news_retry_button;
    public static final int RETRY_TEXT = R.string.news_retry_text;
    public static final int adSource = R.string.news_ad_source;
    public static final int default_title = R.string.news_default_title;
    public static final int load_failed = R.string.news_load_failed;
    public static final int loading = R.string.news_loading;
    public static final int more = R.string.news_more;
    public static final int networkError = R.string.news_network_error;
    public static final int network_unavailable = R.string.news_network_unavailable;
    public static final int network_unavailable_tip = R.string.news_network_unavailable_tip;
    public static final int overPullText = R.string.news_over_pull_text;
    public static final int prepareNet = R.string.news_prepare_net;
    public static final int pullToRefresh = R.string.news_pull_to_refresh;
    public static final int refreshCountFormat = R.string.news_refresh_count_format;
    public static final int refreshSuccess = R.string.news_refresh_success;
    public static final int release = R.string.news_release;
    public static final int releaseToLoad = R.string.news_release_to_load;
    public static final int request_failed_tip = R.string.news_request_failed_tip;
    public static final int viewAll = R.string.news_view_all;
}
