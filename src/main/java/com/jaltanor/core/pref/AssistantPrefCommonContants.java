package com.jaltanor.core.pref;

/**
 * Names of the assistant's shared settings that the host's news view reads.
 */
public class AssistantPrefCommonContants {
    private static final AssistantPrefCommonContants INSTANCE = new AssistantPrefCommonContants();

    static final String RATIO_SETTINGS_KEY = "assistant_news_ratio_settings";

    public static AssistantPrefCommonContants getInstance() {
        return INSTANCE;
    }

    public String getRatioSettingsKeyString() {
        return RATIO_SETTINGS_KEY;
    }
}
