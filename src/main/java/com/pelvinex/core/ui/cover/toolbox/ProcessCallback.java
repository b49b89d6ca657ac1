package com.pelvinex.core.ui.cover.toolbox;

/**
 * Told when the user acts on a shown running-apps message: the apps are cleaned.
 */
public interface ProcessCallback {
    void onClean();
}
