package com.cmcm.newsviewsdk.channelmanager.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cmcm.newsviewsdk.channelmanager.bean.NewsChannelBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's news channels, kept in shared preferences as JSON; the default list until the user
 * sets one. Channel 47 is the extra (video) channel, shown only when switched on.
 */
public class ChannelManagerUtils {
    private static final String PREFS = "news_channels";
    private static final String KEY_CHANNELS = "channels";
    private static final String KEY_SHOW_EXTRA = "show_extra";

    private static List<NewsChannelBean> defaults() {
        List<NewsChannelBean> list = new ArrayList<>();
        list.add(new NewsChannelBean(0, "推荐"));
        list.add(new NewsChannelBean(29, "热点"));
        list.add(new NewsChannelBean(2, "社会"));
        list.add(new NewsChannelBean(3, "娱乐"));
        list.add(new NewsChannelBean(4, "科技"));
        list.add(new NewsChannelBean(47, "视频"));
        return list;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static List<NewsChannelBean> getChannels(Context context) {
        String json = context == null ? null : prefs(context).getString(KEY_CHANNELS, null);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray array = new JSONArray(json);
                List<NewsChannelBean> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    list.add(new NewsChannelBean(o.getInt("id"), o.optString("name")));
                }
                if (!list.isEmpty()) {
                    return list;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaults();
    }

    public static void setChannels(Context context, List<NewsChannelBean> channels) {
        JSONArray array = new JSONArray();
        try {
            for (NewsChannelBean bean : channels) {
                array.put(new JSONObject().put("id", bean.getId()).put("name", bean.getDisplayName()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        prefs(context).edit().putString(KEY_CHANNELS, array.toString()).apply();
    }

    public static NewsChannelBean getChannelById(List<NewsChannelBean> channels, int id) {
        if (channels != null) {
            for (NewsChannelBean bean : channels) {
                if (bean.getId() == id) {
                    return bean;
                }
            }
        }
        return null;
    }

    public static void setShowExtra(Context context, boolean show) {
        if (context != null) {
            prefs(context).edit().putBoolean(KEY_SHOW_EXTRA, show).apply();
        }
    }

    public static boolean isShowExtra(Context context) {
        return context != null && prefs(context).getBoolean(KEY_SHOW_EXTRA, false);
    }
}
