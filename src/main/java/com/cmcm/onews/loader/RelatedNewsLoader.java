package com.cmcm.onews.loader;

import com.cmcm.onews.model.ONewsScenario;

/**
 * Makes requests for related news in one scenario.
 */
public class RelatedNewsLoader {
    private final ONewsScenario scenario;

    public RelatedNewsLoader(ONewsScenario scenario) {
        this.scenario = scenario;
    }

    public RelatedNewsRequest createRequest(String contentId, byte category) {
        return new RelatedNewsRequest(scenario, contentId, category);
    }
}
