package com.pelvinex.core.ui.news.scenario;

import com.cmcm.newsviewsdk.util.ScenarioUtil;
import com.cmcm.onews.model.ONewsScenario;

/**
 * The scenario of news pages opened outside a list: the lock-screen detail scenario.
 */
public class ScenarioProvider {
    public static ONewsScenario getDefaultScenario() {
        return ScenarioUtil.create(11);
    }
}
