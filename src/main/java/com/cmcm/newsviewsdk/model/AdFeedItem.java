package com.cmcm.newsviewsdk.model;

import com.cmcm.onews.model.ONews;

/**
 * An ad shown as a news row; the record carries the ad's title, source and images.
 */
public class AdFeedItem extends FeedItem {
    private final ONews news;
    private boolean exposed;

    public AdFeedItem(ONews news) {
        this.news = news;
    }

    public ONews getNews() {
        return news;
    }

    public String getTitle() {
        return news.title();
    }

    public String getSource() {
        return news.source();
    }

    public String getPublishTime() {
        return news.pubtime();
    }

    public void markExposed() {
        exposed = true;
    }

    public boolean isExposed() {
        return exposed;
    }

    @Override
    public int getItemType() {
        return 4;
    }

    @Override
    public String getId() {
        return news.contentid();
    }
}
