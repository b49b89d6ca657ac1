package com.cmcm.newsviewsdk.util;

import com.cmcm.onews.model.ONewsScenario;

/**
 * Scenarios of the lock-screen news by category: 5 related news, 11 lock screen detail, 32
 * screen saver detail.
 */
public class ScenarioUtil {
    public static ONewsScenario create(int category) {
        return ONewsScenario.of((byte) 1, (byte) category, (byte) 0);
    }

    public static ONewsScenario getScenario(int category) {
        return create(category);
    }
}
