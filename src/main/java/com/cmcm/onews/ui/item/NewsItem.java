package com.cmcm.onews.ui.item;

import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;

/**
 * A news record with the scenario it is shown in.
 */
public class NewsItem {
    protected final ONews news;
    protected final ONewsScenario scenario;

    public NewsItem(ONews news, ONewsScenario scenario) {
        this.news = news;
        this.scenario = scenario;
    }

    public ONews getNews() {
        return news;
    }

    public ONewsScenario getScenario() {
        return scenario;
    }
}
