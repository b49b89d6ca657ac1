package com.cm.olympic.utils;

import android.content.Intent;

import com.cmcm.onews.util.NetworkInfoHelper;
import com.cm.gags.common.ContextProvider;

import org.json.JSONObject;

/**
 * Helpers of the news pages that host web content.
 */
public class NewsUtils {
    public static int toSeconds(long millis) {
        return (int) (millis / 1000L);
    }

    /**
     * Lets the started page come to the front from outside an activity.
     */
    public static void prepareIntent(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * The text as a quoted script string literal.
     */
    public static String encodeForJs(String text) {
        return JSONObject.quote(text == null ? "" : text);
    }

    /**
     * A hexadecimal type flag ("0x200" or "200") as a number; 0 when unreadable.
     */
    public static int getTypeFromString(String type) {
        if (type == null) {
            return 0;
        }
        try {
            String s = type.trim().toLowerCase();
            return Integer.parseInt(s.startsWith("0x") ? s.substring(2) : s, 16);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 1 when images are to be loaded (Wi-Fi, or the user allows them), 0 otherwise.
     */
    public static int getImageLoadMode() {
        if (ContextProvider.getContext() == null) {
            return 1;
        }
        return NetworkInfoHelper.getInstance(ContextProvider.getContext()).getDisplayMode() == 0 ? 1 : 0;
    }

    /**
     * The album page of a detail type, from the assets; the page asks the "news" bridge for its data.
     */
    public static String buildNewsUrl(android.app.Activity activity, com.cm.olympic.newsbean.News.NewsDetailType type) {
        return "file:///android_asset/morenews_olympic.html#" + type.name();
    }
}
