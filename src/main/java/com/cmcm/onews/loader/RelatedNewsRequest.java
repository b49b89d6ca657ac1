package com.cmcm.onews.loader;

import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.transport.NewsTransport;

/**
 * A request for the news related to one record. load() blocks.
 */
public class RelatedNewsRequest extends LoadRequest {
    private final String contentId;
    private final byte category;

    public RelatedNewsRequest(ONewsScenario scenario, String contentId, byte category) {
        super(scenario);
        this.contentId = contentId;
        this.category = category;
    }

    public String getContentId() {
        return contentId;
    }

    public LoadResult load() {
        return new LoadResult(this, NewsTransport.getInstance().requestRelatedNews(getScenario(), contentId, category));
    }
}
