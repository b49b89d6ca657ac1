package com.cmcm.onews.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Extra query parameters added to every news request.
 */
public class ExtraRequestParamsBuilder {
    private final Map<String, String> params = new LinkedHashMap<>();

    public synchronized ExtraRequestParamsBuilder put(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return this;
    }

    public synchronized Map<String, String> build() {
        return new LinkedHashMap<>(params);
    }
}
