package com.cmcm.onews.loader;

import com.cmcm.onews.model.ONews;

import java.util.ArrayList;
import java.util.List;

/**
 * What a load brought: the news (empty on failure) and the scenario's new state.
 */
public class LoadResult {
    private final List<ONews> news;
    private final boolean error;
    private final ScenarioState state;

    public LoadResult(LoadRequest request, List<ONews> news) {
        this.error = news == null;
        this.news = news == null ? new ArrayList<ONews>() : news;
        int seq = this.news.isEmpty() ? 0 : this.news.get(this.news.size() - 1).x_seq();
        this.state = new ScenarioState(request.getScenario(), System.currentTimeMillis(), seq);
    }

    public List<ONews> getNews() {
        return news;
    }

    public boolean isError() {
        return error;
    }

    public ScenarioState getState() {
        return state;
    }
}
