package com.cmcm.onews.report.task;

import java.io.Serializable;

/**
 * The key of the album or list a news item was opened from, as the page passes it.
 */
public class SourceKey implements Serializable {
    private final String value;

    private SourceKey(String value) {
        this.value = value;
    }

    /** Null for a null or empty key. */
    public static SourceKey parse(String value) {
        return value == null || value.isEmpty() ? null : new SourceKey(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
