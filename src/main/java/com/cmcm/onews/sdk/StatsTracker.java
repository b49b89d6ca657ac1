package com.cmcm.onews.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Counters of SDK events by name.
 */
public class StatsTracker {
    private final Map<String, Integer> counters = new HashMap<>();

    public synchronized void increase(String name) {
        Integer v = counters.get(name);
        counters.put(name, v == null ? 1 : v + 1);
    }

    public synchronized int get(String name) {
        Integer v = counters.get(name);
        return v == null ? 0 : v;
    }
}
