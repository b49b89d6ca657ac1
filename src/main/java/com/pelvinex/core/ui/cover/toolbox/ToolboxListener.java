package com.pelvinex.core.ui.cover.toolbox;

/**
 * Told when the cover toolbox opens or closes and when a memory clean it ran has finished.
 */
public interface ToolboxListener {
    void onToolboxShown(boolean shown);

    void onCleanFinished(int count, long freedKb);
}
