package com.pelvinex.core.cover.data.kmessage.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.newsviewsdk.model.NewsItem;
import com.cmcm.notificationlib.model.NotificationAction;
import com.cmcm.onews.model.ONews;
import com.pelvinex.core.stats.news.NewsStatsReporter;
import com.pelvinex.sdk.application.LockerApplication;

/**
 * Opening a news card of KNormalNewsProvider reports the click and shows the article's page.
 */
class NewsNotificationAction extends NotificationAction {
    private static final int ACTION_CLICK = 2;

    private final Object news;

    NewsNotificationAction(KNormalNewsProvider provider, Object news) {
        this.news = news;
    }

    @Override
    public void performAction(int code) {
        if (getStatus() == STATUS_CANCELLED) {
            return;
        }
        ONews onews = news instanceof NewsItem ? ((NewsItem) news).getNews() : null;
        if (onews != null) {
            NewsStatsReporter.reportNews(ACTION_CLICK, code, onews.title(), parseInt(onews.pubtime()),
                    onews.source(), onews.categories());
            String url = !TextUtils.isEmpty(onews.url()) ? onews.url() : onews.originalurl();
            Context context = LockerApplication.getContext();
            if (context != null && !TextUtils.isEmpty(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
        setStatus(STATUS_OPENED);
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
