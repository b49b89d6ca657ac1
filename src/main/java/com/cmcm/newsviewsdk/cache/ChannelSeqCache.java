package com.cmcm.newsviewsdk.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.cmcm.newsviewsdk.sdk.NewsViewSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Per channel: the x_seq of the last news received, used to page, and the time its news first
 * arrived. Kept in memory and in shared preferences when the SDK has a context.
 */
public class ChannelSeqCache {
    private static final String PREFS = "news_channel_seq";
    private static ChannelSeqCache instance;

    private final Map<String, Integer> seqs = new HashMap<>();
    private final Map<String, Long> times = new HashMap<>();

    public static synchronized ChannelSeqCache getInstance() {
        if (instance == null) {
            instance = new ChannelSeqCache();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        Context context = NewsViewSdk.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized int getSeq(String channelKey) {
        Integer seq = seqs.get(channelKey);
        if (seq == null) {
            SharedPreferences p = prefs();
            seq = p == null ? 0 : p.getInt("seq_" + channelKey, 0);
            seqs.put(channelKey, seq);
        }
        return seq;
    }

    public synchronized void saveSeq(String channelKey, int seq) {
        seqs.put(channelKey, seq);
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putInt("seq_" + channelKey, seq).apply();
        }
    }

    public long getTime(int channel) {
        return getTime(String.valueOf(channel));
    }

    public synchronized long getTime(String channelKey) {
        Long time = times.get(channelKey);
        if (time == null) {
            SharedPreferences p = prefs();
            time = p == null ? 0L : p.getLong("time_" + channelKey, 0L);
            times.put(channelKey, time);
        }
        return time;
    }

    public synchronized void setTime(String channelKey, long time) {
        times.put(channelKey, time);
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putLong("time_" + channelKey, time).apply();
        }
    }
}
