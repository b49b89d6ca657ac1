package com.cmcm.onews.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.report.OnewsReport;

/**
 * The news SDK's local state: which news were read (kept in shared preferences), how detail
 * pages were read (reported), and the define mode of the detail page.
 */
public class LocalServiceSdk {
    private static final String PREFS = "onews_read";
    private static volatile boolean defineMode;

    static class DetailReadReport extends OnewsReport {
        DetailReadReport(String kind) {
            super(kind);
        }

        DetailReadReport set(String key, Object value) {
            put(key, value);
            return this;
        }
    }

    public static void markRead(Context context, String contentId, ONewsScenario scenario) {
        if (context == null || contentId == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString(contentId, scenario == null ? "" : scenario.getKey()).apply();
    }

    public static boolean isRead(Context context, String contentId) {
        return context != null && contentId != null
                && context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).contains(contentId);
    }

    public static void reportDetailRead(Context context, ONews news, ONewsScenario scenario, int from, int readPercent,
                                        String pageSource, int pageCount, int pageIndex, String relatedContentId, String relatedUpack) {
        if (news == null) {
            return;
        }
        markRead(context, news.contentid(), scenario);
        new DetailReadReport("detail_read").set("contentid", news.contentid()).set("scenario", String.valueOf(scenario))
                .set("from", from).set("percent", readPercent).set("page_source", pageSource)
                .set("page_count", pageCount).set("page_index", pageIndex)
                .set("related", relatedContentId).set("upack", relatedUpack).report();
    }

    public static void saveDetailState(Context context, ONews news, ONewsScenario scenario, int entrance, int readProgress,
                                       String pageSource, int shareAction, int detailFlag, String channelId, String extraInfo) {
        if (news == null) {
            return;
        }
        markRead(context, news.contentid(), scenario);
        new DetailReadReport("detail_state").set("contentid", news.contentid()).set("scenario", String.valueOf(scenario))
                .set("entrance", entrance).set("progress", readProgress).set("page_source", pageSource)
                .set("share", shareAction).set("flag", detailFlag).set("channel", channelId).set("extra", extraInfo).report();
    }

    public static void setDefineMode(boolean mode) {
        defineMode = mode;
    }

    public static boolean isDefineMode() {
        return defineMode;
    }
}
