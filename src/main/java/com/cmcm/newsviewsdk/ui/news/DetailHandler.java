package com.cmcm.newsviewsdk.ui.news;

import com.cmcm.onews.event.EventDispatcher;

/**
 * Sets up and releases the event state of the detail page being shown.
 */
public class DetailHandler {
    public static void init() {
        EventDispatcher.reset();
    }

    public static void release() {
        EventDispatcher.reset();
    }
}
