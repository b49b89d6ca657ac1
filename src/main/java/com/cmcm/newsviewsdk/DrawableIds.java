package com.cmcm.newsviewsdk;

import com.cms.plugin.locker.R;

/**
 * Drawables of the news views.
 */
public final class DrawableIds {
    public static final int CLOSE_ICON = R.drawable.news_close_icon;
    public static final int DEFAULT_IMAGE = R.drawable.news_default_image;
    public static final int ERROR_IMAGE = R.drawable.news_error_image;
    public static final int LOADING_IMAGE = R.drawable.news_loading_image;
    public static final int PLACEHOLDER = R.drawable.news_placeholder;
    public static final int RETRY_BUTTON_BACKGROUND = R.drawable.news_retry_button_background;
    public static final int arrowBackground = R.drawable.news_arrow_background;
    public static final int arrowIcon = R.drawable.news_arrow_icon;
    public static final int channel_edit = R.drawable.news_channel_edit;
    public static final int defaultIcon = R.drawable.news_default_icon;
    public static final int overPullBackground = R.drawable.news_over_pull_background;
    public static final int overPullIcon = R.drawable.news_over_pull_icon;
    public static final int successIcon = R.drawable.news_success_icon;
    public static final int toastBackground = R.drawable.news_toast_background;
}
