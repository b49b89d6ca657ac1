package com.cmcm.newsviewsdk.ui.news;

import com.cmcm.newsviewsdk.channelmanager.bean.NewsChannelBean;

class DelayedChannelSelect implements Runnable {
    final NewsTabView tabView;
    final NewsChannelBean channel;

    DelayedChannelSelect(NewsTabView tabView, NewsChannelBean channel) {
        this.tabView = tabView;
        this.channel = channel;
    }

    @Override
    public void run() {
        if (tabView.channels != null && !tabView.channels.isEmpty()) {
            tabView.selectChannel(channel);
        }
    }
}
