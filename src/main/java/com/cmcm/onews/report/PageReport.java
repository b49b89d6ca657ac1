package com.cmcm.onews.report;

import com.cmcm.onews.model.ONewsScenario;

/**
 * A list page of a scenario was opened.
 */
public class PageReport extends OnewsReport {
    private final ONewsScenario scenario;

    public PageReport(ONewsScenario scenario) {
        super("page");
        this.scenario = scenario;
    }

    public void start() {
        put("scenario", scenario != null ? scenario.getKey() : "");
        put("time", System.currentTimeMillis() / 1000);
        send();
    }
}
