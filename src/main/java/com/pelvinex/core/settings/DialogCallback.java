package com.pelvinex.core.settings;

/**
 * Implemented by an activity that hosts a settings dialog fragment, to learn the user's choice.
 */
public interface DialogCallback {
    void onSelect(CallbackOrigin origin, boolean confirmed);
}
