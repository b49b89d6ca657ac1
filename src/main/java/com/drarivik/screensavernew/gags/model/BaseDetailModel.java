package com.drarivik.screensavernew.gags.model;

import com.cmcm.onews.model.ONews;
import com.drarivik.screensavernew.gags.DetailContract;
import com.drarivik.screensavernew.view.BaseDetailView;

/**
 * The data side of a detail page: hands the page its news; state 2 once the news is there.
 */
public class BaseDetailModel implements DetailContract.NewsLoadCallback {
    int state;
    private final ONews news;
    private final BaseDetailView view;

    public BaseDetailModel(ONews news, BaseDetailView view) {
        this.news = news;
        this.view = view;
    }

    public void refresh() {
        onDetailReceived(news);
        state = 2;
    }

    void onDetailReceived(ONews news) {
        view.attachNews(news);
    }

    void onLoadFailed() {
    }
}
