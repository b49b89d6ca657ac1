package com.cmcm.newsviewsdk.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cmcm.newsviewsdk.channelmanager.bean.NewsChannelBean;
import com.cmcm.newsviewsdk.channelmanager.utils.ChannelManagerUtils;
import com.cmcm.newsviewsdk.channelmanager.utils.ChannelStateUtils;

import java.util.List;

public class NewsViewContainer$UpdateChannelReceiver extends BroadcastReceiver {
    final NewsViewContainer container;

    public NewsViewContainer$UpdateChannelReceiver(NewsViewContainer container) {
        super();
        this.container = container;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ChannelStateUtils.isUpdating()) {
            return;
        }

        if (container.tabView != null) {
            List<NewsChannelBean> data = ChannelManagerUtils.getChannels(context);
            int id = intent.getIntExtra("channel_id", -1);
            intent.getBooleanExtra("channel_change", false);
            NewsChannelBean bean = (id < 0) ? null : ChannelManagerUtils.getChannelById(data, id);
            if (data != null && data.size() > 0) {
                container.tabView.setChannels(data, bean);
            }
        }
    }
}
