package com.drarivik.screensavernew.news;

import com.pelvinex.core.ui.cover.widget.ScreenSaverPanel;

/**
 * The screen saver's news session: the panel that shows the news; cleared when the panel goes.
 */
public class NewsDataManager {
    private static final NewsDataManager INSTANCE = new NewsDataManager();
    private ScreenSaverPanel listener;

    public static NewsDataManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setListener(ScreenSaverPanel listener) {
        this.listener = listener;
    }

    public synchronized void clear() {
        listener = null;
    }
}
