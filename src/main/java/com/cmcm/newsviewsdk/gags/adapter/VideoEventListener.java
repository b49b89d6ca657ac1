package com.cmcm.newsviewsdk.gags.adapter;

import com.cmcm.onews.model.ONews;

/**
 * Hears the inline videos of a news list start and stop.
 */
public interface VideoEventListener {
    void onVideoStarted(int channelId, ONews news);

    void onVideoStopped(int channelId, ONews news);
}
