package com.cmcm.onews.event;

import android.text.TextUtils;

import com.cmcm.onews.model.ONews;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Announces loaded news to the detail views. A record is announced (DataLoadedEvent) once its
 * page is ready: records given before flush() wait until then. A record given again with its
 * body, for one already shown, is merged into the shown one first.
 */
public class EventDispatcher {
    private static final Map<String, ONews> shown = new LinkedHashMap<>();
    private static final List<ONews> pending = new ArrayList<>();
    private static boolean pageReady;

    public static void dispatchNews(ONews news) {
        if (news == null) {
            return;
        }
        ONews target;
        boolean post;
        synchronized (EventDispatcher.class) {
            String id = news.contentid();
            ONews known = id == null ? null : shown.get(id);
            if (known != null && known != news) {
                merge(known, news);
                target = known;
            } else {
                target = news;
                if (id != null) {
                    shown.put(id, news);
                }
            }
            post = pageReady;
            if (!post && !pending.contains(target)) {
                pending.add(target);
            }
        }
        if (post) {
            EventBus.getInstance().post(new DataLoadedEvent(target));
        }
    }

    /**
     * The detail page is ready: waiting records are announced.
     */
    public static void flush() {
        List<ONews> list;
        synchronized (EventDispatcher.class) {
            pageReady = true;
            list = new ArrayList<>(pending);
            pending.clear();
        }
        for (ONews n : list) {
            EventBus.getInstance().post(new DataLoadedEvent(n));
        }
    }

    /**
     * A new detail page is being set up: records wait for its flush().
     */
    public static synchronized void reset() {
        pageReady = false;
        pending.clear();
        shown.clear();
    }

    public static void dispatchLoading(boolean loading) {
        EventBus.getInstance().post(new LoadStateEvent(loading, false));
    }

    public static void dispatchFailed() {
        EventBus.getInstance().post(new LoadStateEvent(false, true));
    }

    private static void merge(ONews to, ONews from) {
        if (!TextUtils.isEmpty(from.body())) {
            to.body(from.body());
        }
        if (!TextUtils.isEmpty(from.headimage())) {
            to.headimage(from.headimage());
        }
        if (!TextUtils.isEmpty(from.bodyimages())) {
            to.bodyimages(from.bodyimages());
        }
        if (!TextUtils.isEmpty(from.pubtime())) {
            to.pubtime(from.pubtime());
        }
        if (!TextUtils.isEmpty(from.source())) {
            to.source(from.source());
        }
    }
}
