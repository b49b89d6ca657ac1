package com.cmcm.onews.loader;

import android.content.ContentValues;

import com.cmcm.onews.model.ONewsScenario;

/**
 * A scenario's state after a load, as stored by ONewsProvider.
 */
public class ScenarioState {
    private final ONewsScenario scenario;
    private final long lastRefresh;
    private final int seq;

    public ScenarioState(ONewsScenario scenario, long lastRefresh, int seq) {
        this.scenario = scenario;
        this.lastRefresh = lastRefresh;
        this.seq = seq;
    }

    public ONewsScenario getScenario() {
        return scenario;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("scenario", scenario.getKey());
        values.put("last_refresh", lastRefresh);
        values.put("seq", seq);
        return values;
    }
}
