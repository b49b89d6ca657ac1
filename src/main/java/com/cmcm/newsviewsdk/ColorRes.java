package com.cmcm.newsviewsdk;

import com.cms.plugin.locker.R;

/**
 * Colours of the news views.
 */
public final class ColorRes {
    public static final int DETAIL_BACKGROUND = R.color.news_detail_background;
    public static final int DETAIL_TITLE_TEXT = R.color.news_detail_title_text;
    public static final int ERROR_BUTTON_TEXT = R.color.news_error_button_text;
    public static final int RELATED_READ_TEXT = R.color.news_related_read_text;
    public static final int RELATED_SOURCE_TEXT = R.color.news_related_source_text;
    public static final int RELATED_UNREAD_TEXT = R.color.news_related_unread_text;
}
