package com.cm.gags.common;

/**
 * The broadcast that reports the video plug-in's update, and the values of its "status" extra.
 */
public final class PluginUpdateActions {
    public static final String ACTION_PLUGIN_UPDATE = "com.cm.gags.action.PLUGIN_UPDATE";
    public static final String STATUS_PROGRESS = "progress";
    public static final String STATUS_INSTALLED = "installed";
    public static final String STATUS_FAILED = "failed";

    private PluginUpdateActions() {
    }
}
