package com.pelvinex.core.ui.config;

/**
 * Told when a configuration of the type it registered for changes.
 */
public interface ConfigListener {
    void onConfigChanged(int type);
}
