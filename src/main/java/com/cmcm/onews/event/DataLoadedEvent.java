package com.cmcm.onews.event;

import com.cmcm.onews.model.ONews;

/**
 * A news record is ready to be shown.
 */
public class DataLoadedEvent extends NewsEvent {
    private final ONews news;

    public DataLoadedEvent(ONews news) {
        this.news = news;
    }

    public ONews getNews() {
        return news;
    }
}
