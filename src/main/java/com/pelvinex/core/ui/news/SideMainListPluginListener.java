package com.pelvinex.core.ui.news;

/**
 * Passes loading of the card list on to the page.
 */
class SideMainListPluginListener implements PluginViewListener {
    final SideMainListPluginView view;

    SideMainListPluginListener(SideMainListPluginView view) {
        this.view = view;
    }

    @Override
    public void onLoadStart() {
        view.onLoadStart();
    }

    @Override
    public void onLoadEnd() {
        view.onLoadEnd();
    }
}
