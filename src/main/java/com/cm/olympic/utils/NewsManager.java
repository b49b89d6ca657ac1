/*
 * Process-wide singleton holding news paging state, string-keyed caches and a list of recently
 * seen news ids that grows without duplicates.
 */
package com.cm.olympic.utils;

import android.content.Context;

import com.cm.olympic.newsbean.News;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

public class NewsManager {
    private static NewsManager instance;
    private Context context = null;
    private int pageIndex = 0;
    private int pageSize = -1;
    private News currentNews = null;

    /**
     * Both list caches map a key to a Vector of string arrays; detailCache maps a key to a
     * string-to-string map.
     */
    private HashMap<String, Vector<String[]>> newsListCache = new HashMap<String, Vector<String[]>>();
    private HashMap<String, Vector<String[]>> jokeListCache = new HashMap<String, Vector<String[]>>();
    private HashMap<String, HashMap<String, String>> detailCache = new HashMap<String, HashMap<String, String>>();
    /**
     * Expiry spans of 30 minutes (1,800,000 ms) and 3 minutes (180,000 ms), each computed once
     * with TimeUnit.
     */
    private static final long CACHE_EXPIRE_MILLIS = TimeUnit.MINUTES.toMillis(30); // 30分钟
    private static final long SHORT_CACHE_EXPIRE_MILLIS = TimeUnit.MINUTES.toMillis(3); // 3分钟

    public long lastUpdateTime = 0;
    public long lastLoadTime = 0;
    private ArrayList<String> recentNewsIds;
    public static enum GetNewsType {
        HomeRefresh,
        IndexRefresh,
        OtherRefresh,
        CardRefresh,
        IndexPullDown,
        IndexPullUp,
        CardPullDown,
        CardPullUp,
        RankRefresh,
        RankPullDown,
        RankPullUp,
        JokeRefresh,
        JokePullDown,
        JokePullUp,
        VideoRefresh,
        VideoPullDown,
        VideoPullUp
    }

    private NewsManager() {
        // Replaces the field initializer of -1, so the instance starts with a page size of 100.
        pageSize = 100;
        recentNewsIds = new ArrayList<String>();
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized NewsManager getInstance() {
        if (instance == null) {
            instance = new NewsManager();
        }
        return instance;
    }

    public void addRecentNewsId(String id) {
        // contains scans the list linearly, so each add costs O(n) in the ids recorded; a repeated
        // id is ignored, and first-seen order is kept.
        if (recentNewsIds != null && !recentNewsIds.contains(id)) {
            recentNewsIds.add(id);
        }
    }
}
