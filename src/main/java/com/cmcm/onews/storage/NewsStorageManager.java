package com.cmcm.onews.storage;

import com.cmcm.onews.model.ONewsScenario;

/**
 * Clears stored news when the language or a scenario is reset.
 */
public class NewsStorageManager {
    private static NewsStorageManager instance;

    public static synchronized NewsStorageManager getInstance() {
        if (instance == null) {
            instance = new NewsStorageManager();
        }
        return instance;
    }

    /**
     * News of the old language are no longer valid.
     */
    public void onLanguageChanged() {
        NewsStorage.getInstance().clearAll();
    }

    public void clearScenario(ONewsScenario scenario) {
        NewsStorage.getInstance().clear(scenario);
    }
}
