package com.pelvinex.core.ui.news.background;

import com.cmcm.newsviewsdk.sdk.ListSizeStats;
import com.cmcm.newsviewsdk.sdk.NewsViewSdk;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes the news SDK's list size records on to the views behind the news (the screen saver
 * background), which change with the amount of news shown.
 */
public class BackgroundWatcher implements ListSizeStats {
    private static BackgroundWatcher instance;
    private final CopyOnWriteArrayList<ListSizeStats> listeners = new CopyOnWriteArrayList<>();

    public static synchronized BackgroundWatcher getInstance() {
        if (instance == null) {
            instance = new BackgroundWatcher();
            NewsViewSdk.getInstance().setListSizeStats(instance);
        }
        return instance;
    }

    public void addListener(ListSizeStats listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(ListSizeStats listener) {
        listeners.remove(listener);
    }

    @Override
    public void record(int channelId, int size) {
        for (ListSizeStats listener : listeners) {
            listener.record(channelId, size);
        }
    }
}
