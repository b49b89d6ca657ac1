package com.drarivik.screensavernew.news;

import com.pelvinex.core.ui.cover.widget.RefreshTimer;

/**
 * The screen saver's news session: the panel that shows the news; cleared when the panel goes.
 */
public class NewsDataManager {
    private static final NewsDataManager INSTANCE = new NewsDataManager();
    private RefreshTimer listener;

    public static NewsDataManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setListener(RefreshTimer listener) {
        this.listener = listener;
    }

    public synchronized void clear() {
        listener = null;
    }
}
