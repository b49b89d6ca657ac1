package com.cmcm.onews.util;

import com.cmcm.onews.model.ONewsScenario;

/**
 * Names a scenario in logs: prefix followed by type, category and sub-category.
 */
public class ScenarioFormatter {
    public static String format(String prefix, ONewsScenario scenario) {
        if (scenario == null) {
            return prefix + "null";
        }
        return prefix + "[" + scenario.getScenarioType() + "," + scenario.getCategory() + "," + scenario.getSubCategory() + "]";
    }
}
