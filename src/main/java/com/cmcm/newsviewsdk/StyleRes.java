package com.cmcm.newsviewsdk;

import com.cms.plugin.locker.R;

/**
 * Styles of the news views.
 */
public final class StyleRes {
    public static final int detail_scroll_style = R.style.news_detail_scroll_style;
}
