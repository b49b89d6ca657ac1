package com.cmcm.onews.sdk;

import android.content.Context;
import android.content.Intent;

import com.cmcm.newsviewsdk.channelmanager.bean.NewsChannelBean;
import com.cmcm.newsviewsdk.channelmanager.utils.ChannelManagerUtils;
import com.cmcm.newsviewsdk.sdk.NewsViewContainer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the channel list of the product from the news server and keeps it for the tabs: it becomes
 * the channel list of ChannelManagerUtils, and a news view already shown is told of the update.
 */
class ProductInitTask implements Runnable {
    final NewsUISdk sdk;
    final Context context;

    ProductInitTask(NewsUISdk sdk, Context context) {
        this.sdk = sdk;
        this.context = context;
    }

    @Override
    public void run() {
        String channels = NewsSdk.INSTAMCE.requestChannels();
        if (channels != null && context != null) {
            try {
                JSONArray array = new JSONArray(channels);
                List<NewsChannelBean> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    list.add(new NewsChannelBean(o.getInt("id"), o.optString("name")));
                }
                ChannelManagerUtils.setChannels(context, list);
                context.sendBroadcast(new Intent(NewsViewContainer.ACTION_CHANNEL_UPDATED));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
