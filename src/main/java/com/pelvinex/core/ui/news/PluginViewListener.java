package com.pelvinex.core.ui.news;

/**
 * Hears a side-screen page's data start and finish loading.
 */
interface PluginViewListener {
    void onLoadStart();

    void onLoadEnd();
}
