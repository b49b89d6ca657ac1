package com.cmcm.onews.report;

import android.content.Context;
import android.content.SharedPreferences;

import com.cmcm.onews.sdk.NewsSdk;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Usage state of the news pages kept in shared preferences: launches, read time, and the news
 * shown and clicked in this session.
 */
public class NewsConfig {
    private static final String PREFS = "onews_config";
    private static NewsConfig instance;
    private final Set<String> shown = Collections.synchronizedSet(new LinkedHashSet<String>());
    private final Set<String> clicked = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static synchronized NewsConfig getInstance() {
        if (instance == null) {
            instance = new NewsConfig();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        Context context = NewsSdk.INSTAMCE.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getProductId() {
        return NewsSdk.INSTAMCE.getProductId();
    }

    public String getLaunchKey() {
        return "launch_count";
    }

    public String getLaunchValue() {
        SharedPreferences p = prefs();
        return String.valueOf(p == null ? 0 : p.getInt("launch_count", 0));
    }

    public String getOnlineKey() {
        return "read_time";
    }

    public String getOnlineValue() {
        SharedPreferences p = prefs();
        return String.valueOf(p == null ? 0L : p.getLong("read_time", 0L));
    }

    public void saveReadTime(long millis) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putLong("read_time", p.getLong("read_time", 0L) + millis).apply();
        }
    }

    /**
     * A new session starts: the launch is counted and the session's news sets are cleared.
     */
    public void refresh() {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putInt("launch_count", p.getInt("launch_count", 0) + 1).apply();
        }
        shown.clear();
        clicked.clear();
    }

    public void markShown(String contentId) {
        if (contentId != null) {
            shown.add(contentId);
        }
    }

    public void markClicked(String contentId) {
        if (contentId != null) {
            clicked.add(contentId);
        }
    }

    public boolean isClicked(String contentId) {
        return contentId != null && clicked.contains(contentId);
    }
}
