package com.pelvinex.core.ui.config;

import android.util.SparseArray;

/**
 * One listener per configuration type; notifyChanged tells the listener of that type.
 */
public class ConfigHolder {
    private static final ConfigHolder INSTANCE = new ConfigHolder();
    private final SparseArray<ConfigListener> listeners = new SparseArray<ConfigListener>();

    private ConfigHolder() {
    }

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void registerListener(int type, ConfigListener listener) {
        listeners.put(type, listener);
    }

    public synchronized void unregisterListener() {
        listeners.clear();
    }

    public synchronized void unregisterListener(int type) {
        listeners.remove(type);
    }

    public void notifyChanged(int type) {
        ConfigListener listener;
        synchronized (this) {
            listener = listeners.get(type);
        }
        if (listener != null) {
            listener.onConfigChanged(type);
        }
    }
}
