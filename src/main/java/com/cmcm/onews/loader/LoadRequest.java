package com.cmcm.onews.loader;

import com.cmcm.onews.model.ONewsScenario;

/**
 * A request of the news loaders: its scenario and the time it was made.
 */
public class LoadRequest {
    private final ONewsScenario scenario;
    private final long time = System.currentTimeMillis();

    public LoadRequest(ONewsScenario scenario) {
        this.scenario = scenario;
    }

    public ONewsScenario getScenario() {
        return scenario;
    }

    public long getTime() {
        return time;
    }
}
