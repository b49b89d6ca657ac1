package com.cmcm.newsviewsdk.ui.news;

import android.content.Context;
import android.content.Intent;

import com.cmcm.newsviewsdk.report.DetailReport;
import com.cmcm.newsviewsdk.sdk.NewsViewSdk;
import com.cmcm.onews.model.ActionNames;
import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.ui.item.NewsItem;
import com.drarivik.screensavernew.LockerVideoDetailActivity;

import java.util.List;

/**
 * Opens news details and reports how they were read. A detail is opened by the broadcast that
 * the news view container listens to; a video news (action 0x04) opens the video detail activity.
 */
public class NewsNavigator {
    public static final String ACTION_SHOW_DETAIL = "com.alterel.receiver.showDetail";
    static final int ACTION_VIDEO = 0x04;
    /** A detail container is attached to a window. */
    public static volatile boolean attached;
    /** Detached containers forget their current page. */
    public static volatile boolean keepDetail;
    /** Clicked list items are remembered by the adapter. */
    public static volatile boolean clickCacheEnabled;

    public static void open(ONewsScenario scenario, NewsDetailRequest request) {
        Context context = NewsViewSdk.getInstance().getContext();
        if (context == null || request == null || request.getNews() == null) {
            return;
        }
        if ((ActionNames.getActionFlags(request.getNews().action()) & ACTION_VIDEO) != 0) {
            Intent video = new Intent(context, LockerVideoDetailActivity.class);
            video.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            video.putExtra("onews", request.getNews());
            context.startActivity(video);
            return;
        }
        Intent intent = new Intent(ACTION_SHOW_DETAIL);
        intent.setPackage(context.getPackageName());
        intent.putExtra("news_scenario", scenario != null ? scenario : request.getScenario());
        intent.putExtra("news_data", request.getNews());
        context.sendBroadcast(intent);
    }

    private static String idOf(ONews news) {
        return news == null ? "" : news.contentid();
    }

    /**
     * percent is hundredths of a percent of the article read.
     */
    public static void reportReadPercent(ONewsScenario scenario, ONews news, int percent) {
        new DetailReport("read").set("scenario", String.valueOf(scenario)).set("contentid", idOf(news)).set("percent", percent).report();
    }

    public static void reportNewsStayTime(ONewsScenario scenario, ONews news, int seconds) {
        new DetailReport("stay").set("scenario", String.valueOf(scenario)).set("contentid", idOf(news)).set("seconds", seconds).report();
    }

    public static void reportCommandStayTime(ONewsScenario scenario, ONews news, int seconds) {
        new DetailReport("related_stay").set("scenario", String.valueOf(scenario)).set("contentid", idOf(news)).set("seconds", seconds).report();
    }

    public static void reportRelatedShown(ONewsScenario scenario, List<NewsItem> items) {
        StringBuilder ids = new StringBuilder();
        for (NewsItem item : items) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(idOf(item.getNews()));
        }
        new DetailReport("related_shown").set("scenario", String.valueOf(scenario)).set("contentids", ids.toString()).report();
    }
}
