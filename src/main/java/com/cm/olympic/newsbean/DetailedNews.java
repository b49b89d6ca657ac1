/*
 * Wraps an ONews for a detail screen, keeping the scenario the item came from apart from the
 * scenario it is routed under, plus its SourceKey; getScenario returns the routed one when set.
 */
package com.cm.olympic.newsbean;

import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.report.task.SourceKey;

import java.util.ArrayList;

public class DetailedNews extends News {
    public DetailedNews(ONewsScenario originalScenario, ONewsScenario routeScenario, SourceKey pk) {
        super(originalScenario);
        setPk(pk);
        setScenario(routeScenario);
    }

    public static DetailedNews create(ONews news, ONewsScenario originalScenario, ONewsScenario routeScenario, SourceKey pk) {
        DetailedNews detailedNews = new DetailedNews(originalScenario, routeScenario, pk);
        // The cast holds because populate fills and returns the very object it is handed.
        return (DetailedNews) populate(news, detailedNews);
    }

    /** The pictures of a picture news. */
    public ArrayList<String> getPictures() {
        return getNews() != null ? getNews().imagesList() : new ArrayList<String>();
    }
}
