package com.cmcm.onews.sdk;

import com.cms.plugin.locker.R;

/**
 * Theme colours of the news SDK pages.
 */
public final class ThemeColors {
    public static final int detail_background = R.color.news_onews_detail_background;
    public static final int detail_header_background = R.color.news_onews_detail_header_background;
    public static final int detail_text = R.color.news_onews_detail_text;
    public static final int sourceText = R.color.news_onews_source_text;
    public static final int titleRead = R.color.news_onews_title_read;
    public static final int titleUnread = R.color.news_onews_title_unread;
    public static final int textColor = R.color.morenews_text;
}
