package com.pelvinex.core.ui.news.manager;

import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * The view of the charging screen that hosts the news panel, kept weakly while that screen is up.
 */
public class NewsViewManager {
    private static NewsViewManager instance;
    private WeakReference<ViewGroup> container;

    public static synchronized NewsViewManager getInstance() {
        if (instance == null) {
            instance = new NewsViewManager();
        }
        return instance;
    }

    public void setContainer(ViewGroup view) {
        container = view == null ? null : new WeakReference<>(view);
    }

    public ViewGroup getContainer() {
        return container == null ? null : container.get();
    }
}
