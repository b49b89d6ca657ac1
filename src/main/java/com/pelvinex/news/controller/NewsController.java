package com.pelvinex.news.controller;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.newsviewsdk.sdk.NewsViewSdk;
import com.cmcm.onews.storage.NewsStorage;
import com.cms.plugin.locker.reservedcomp.LockerSdkReserved1Activity;
import com.pelvinex.core.ui.cover.widget.WidgetMainLayout;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Pauses and resumes the lock screen's news with the lock screen, clears its kept news, and tells
 * the listeners; wires the cover's news area and opens the news page.
 */
public class NewsController {
    /** The page source of news opened from the lock screen's news entry. */
    public static final int SOURCE_LOCK_SCREEN = 6;
    private static NewsController instance;
    private final CopyOnWriteArrayList<NewsListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized NewsController getInstance() {
        if (instance == null) {
            instance = new NewsController();
        }
        return instance;
    }

    /**
     * Wires the cover's news area: the title and the footer open the news page, taps on the
     * settings row stay there.
     */
    public void bindViews(WidgetMainLayout layout, TextView titleView, RelativeLayout settingsLayout,
                          LinearLayout cards, View news, View footerView) {
        if (titleView != null) {
            titleView.setOnClickListener(new OpenNewsClickListener(this));
        }
        if (footerView != null) {
            footerView.setOnClickListener(new OpenNewsClickListener(this));
        }
        if (settingsLayout != null) {
            settingsLayout.setOnClickListener(new IgnoreClickListener(this));
        }
    }

    /**
     * The news cards start over: the listeners hear the shown news are gone.
     */
    public void resetState() {
        for (NewsListener listener : listeners) {
            listener.onNewsCleared();
        }
    }

    public void addListener(NewsListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(NewsListener listener) {
        listeners.remove(listener);
    }

    public void pause() {
        NewsViewSdk.getInstance().setPaused(true);
        NewsViewSdk.getInstance().setBackground(true);
        for (NewsListener listener : listeners) {
            listener.onNewsPaused();
        }
    }

    public void resume() {
        NewsViewSdk.getInstance().setPaused(false);
        NewsViewSdk.getInstance().setBackground(false);
        for (NewsListener listener : listeners) {
            listener.onNewsResumed();
        }
    }

    /**
     * Opens the news list page.
     */
    public void openNews() {
        Context context = NewsViewSdk.getInstance().getContext();
        if (context != null) {
            LockerSdkReserved1Activity.startNewsList(context, SOURCE_LOCK_SCREEN);
        }
    }

    public void clearNews() {
        NewsStorage.getInstance().clearAll();
        for (NewsListener listener : listeners) {
            listener.onNewsCleared();
        }
    }
}
