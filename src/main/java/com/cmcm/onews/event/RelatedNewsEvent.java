package com.cmcm.onews.event;

import com.cmcm.onews.model.ONews;

/**
 * One related news record arrived.
 */
public class RelatedNewsEvent extends NewsEvent {
    private final ONews news;

    public RelatedNewsEvent(ONews news) {
        this.news = news;
    }

    public ONews getNews() {
        return news;
    }
}
