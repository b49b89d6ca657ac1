package com.cmcm.newsviewsdk.ui.channel;

import com.cmcm.newsviewsdk.channelmanager.bean.NewsChannelBean;

/**
 * Hears clicks on the channel tabs and on the channel editor button.
 */
public interface TabListener {
    void onTabClick(NewsChannelBean channel);

    void onEditClick();
}
