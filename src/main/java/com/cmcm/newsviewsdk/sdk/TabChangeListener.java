package com.cmcm.newsviewsdk.sdk;

import com.cmcm.newsviewsdk.channelmanager.bean.NewsChannelBean;
import com.cmcm.newsviewsdk.ui.channel.TabListener;

/**
 * Switches the container's list to a clicked channel tab.
 */
class TabChangeListener implements TabListener {
    final NewsViewContainer container;

    TabChangeListener(NewsViewContainer container) {
        this.container = container;
    }

    @Override
    public void onTabClick(NewsChannelBean channel) {
        if (container.tabView != null) {
            container.tabView.selectChannel(channel);
        }
        if (container.listener != null && channel != null) {
            container.listener.onChannelChanged(channel.getId());
        }
    }

    @Override
    public void onEditClick() {
    }
}
