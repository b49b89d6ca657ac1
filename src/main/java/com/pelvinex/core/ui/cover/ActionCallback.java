package com.pelvinex.core.ui.cover;

/**
 * Takes the action a settings panel option asks for, to run it where the panel is hosted.
 */
public interface ActionCallback {
    void onAction(Runnable action);
}
