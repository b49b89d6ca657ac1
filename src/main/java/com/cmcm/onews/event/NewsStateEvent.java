package com.cmcm.onews.event;

/**
 * The detail page script switches a state of the page on or off.
 */
public class NewsStateEvent extends NewsEvent {
    private final boolean enabled;
    private final String key;
    private final String value;

    public NewsStateEvent(boolean enabled, String key, String value) {
        this.enabled = enabled;
        this.key = key;
        this.value = value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
