package com.cmcm.newsviewsdk.sdk;

/**
 * Hears how many rows a channel list got each time it was rebuilt.
 */
public interface ListSizeStats {
    void record(int channelId, int size);
}
