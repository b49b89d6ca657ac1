/*
 * Click handler for one news card. On each click it logs, sends a stat event carrying the item's
 * id, tells the owning NewsCardProvider which item was clicked, and then forwards the view and the
 * stored position to the KMessageProvider singleton.
 */
package com.drarivik.screensavernew.news;

import android.view.View;

import com.cmcm.newsviewsdk.model.NewsItem;
import com.pelvinex.core.report.event.StatReporter;
import com.pelvinex.core.cover.data.kmessage.provider.KMessageProvider;
import com.drarivik.screensavernew.util.NewsLog;

class NewsCardClickListener implements View.OnClickListener {
    final NewsCardProvider provider;
    final NewsItem newsItem;
    /**
     * Captured at construction and passed unchanged to onItemClick.
     */
    final int position;

    NewsCardClickListener(NewsCardProvider newsCardProvider, NewsItem newsItem, int i) {
        this.provider = newsCardProvider;
        this.newsItem = newsItem;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        NewsLog.log("news_newsViewCard onClick");
        new StatReporter(2, 4, "1", this.newsItem.getId(), 3).send();
        this.provider.onNewsClicked(this.newsItem);
        KMessageProvider.getInstance().onItemClick(view, this.position);
    }
}
