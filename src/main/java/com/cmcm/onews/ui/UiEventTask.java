package com.cmcm.onews.ui;

import com.cmcm.onews.event.NewsEvent;

/**
 * Hands a news event to the page on the main thread.
 */
class UiEventTask implements Runnable {
    final NewsBaseActivity activity;
    final NewsEvent event;

    UiEventTask(NewsBaseActivity activity, NewsEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        activity.logReceived(event);
    }
}
