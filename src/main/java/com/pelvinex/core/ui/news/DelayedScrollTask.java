package com.pelvinex.core.ui.news;

/**
 * Tells the cards on screen where they are once the list has settled after opening.
 */
class DelayedScrollTask implements Runnable {
    final SideMainListPluginView view;

    DelayedScrollTask(SideMainListPluginView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.listView != null) {
            view.notifyCardsScrolled();
        }
    }
}
