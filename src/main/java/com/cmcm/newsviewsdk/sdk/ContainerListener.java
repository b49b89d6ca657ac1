package com.cmcm.newsviewsdk.sdk;

/**
 * Hears what happens in a news view container: channel changes and the detail page.
 */
public interface ContainerListener {
    void onChannelChanged(int channelId);

    void onDetailShown();

    void onDetailHidden();
}
