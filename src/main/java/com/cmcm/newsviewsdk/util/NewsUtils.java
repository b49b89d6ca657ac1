package com.cmcm.newsviewsdk.util;

import android.text.TextUtils;

import com.cmcm.onews.model.ONews;

public class NewsUtils {
    /** Action flag of news opened as their original page. */
    private static final int ACTION_ORIGINAL_PAGE = 0x01;

    /**
     * A record that can be shown: it has a content id and a title.
     */
    public static boolean isValid(ONews news) {
        return news != null && !TextUtils.isEmpty(news.contentid()) && !TextUtils.isEmpty(news.title());
    }

    /**
     * News without a body whose action asks for the original page, and that has one.
     */
    public static boolean isOriginalPage(ONews news) {
        if (news == null || TextUtils.isEmpty(news.originalurl()) || !TextUtils.isEmpty(news.body())) {
            return false;
        }
        return (com.cmcm.onews.model.ActionNames.getActionFlags(news.action()) & ACTION_ORIGINAL_PAGE) != 0;
    }
}
