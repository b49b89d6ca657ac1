package com.cmcm.onews.loader;

import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.transport.NewsTransport;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads full news records (with body) by content id from the news server. load() blocks.
 */
public class DetailsLoader {
    private final ONewsScenario scenario;
    private final List<String> contentIds = new ArrayList<>();

    public DetailsLoader(ONewsScenario scenario) {
        this.scenario = scenario;
    }

    public List<String> getContentIds() {
        return contentIds;
    }

    public LoadResult load() {
        LoadRequest request = new LoadRequest(scenario);
        if (contentIds.isEmpty()) {
            return new LoadResult(request, new ArrayList<com.cmcm.onews.model.ONews>());
        }
        return new LoadResult(request, NewsTransport.getInstance().requestDetails(scenario, contentIds));
    }
}
