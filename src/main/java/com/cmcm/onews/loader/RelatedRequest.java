package com.cmcm.onews.loader;

import com.cmcm.onews.model.ONewsScenario;

/**
 * A request for the news related to one record, built with its content id and category.
 */
public class RelatedRequest extends LoadRequest {
    private String contentId;
    private byte category;

    public RelatedRequest(ONewsScenario scenario) {
        super(scenario);
    }

    public RelatedRequest build(String contentId, byte category) {
        this.contentId = contentId;
        this.category = category;
        return this;
    }

    public String getContentId() {
        return contentId;
    }

    public byte getCategory() {
        return category;
    }
}
