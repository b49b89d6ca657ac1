package com.cmcm.onews.loader;

import com.cmcm.onews.model.ONewsScenario;

import java.util.ArrayList;
import java.util.List;

/**
 * A request for full news records by content id; a push request asks for the push header too.
 */
public class ContentRequest extends LoadRequest {
    private final List<String> contentIds = new ArrayList<>();
    private boolean push;

    public ContentRequest(ONewsScenario scenario) {
        super(scenario);
    }

    public List<String> getContentIds() {
        return contentIds;
    }

    public ContentRequest setPush() {
        push = true;
        return this;
    }

    public boolean isPush() {
        return push;
    }
}
