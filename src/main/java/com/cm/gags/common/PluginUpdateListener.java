package com.cm.gags.common;

/**
 * Told of the video plug-in's update as PluginUpdateReceiver hears of it.
 */
public interface PluginUpdateListener {
    void onProgress(String name, int current, int total);

    void onInstalled(String name);

    void onFailed(String name);
}
