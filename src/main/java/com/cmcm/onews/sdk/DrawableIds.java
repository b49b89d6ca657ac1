package com.cmcm.onews.sdk;

import com.cms.plugin.locker.R;

/**
 * Drawables of the news SDK pages.
 */
public final class DrawableIds {
    public static final int defaultImage = R.drawable.news_onews_default_image;
    public static final int dialogBackground = R.drawable.news_onews_dialog_background;
    public static final int primaryButtonError = R.drawable.news_onews_primary_button_error;
    public static final int primaryButtonLoading = R.drawable.news_onews_primary_button_loading;
    public static final int rootBackgroundDefine = R.drawable.morenews_root_background_define;
    public static final int rootBackgroundNormal = R.drawable.morenews_root_background_normal;
    public static final int listSelector = R.drawable.morenews_list_selector;
    public static final int loadErrorImage = R.drawable.morenews_load_error_image;
}
