package com.cmcm.newsviewsdk.sdk;

import android.util.SparseIntArray;

/**
 * The size of the last list received per channel.
 */
public class ListSizeStats {
    private final SparseIntArray sizes = new SparseIntArray();

    public synchronized void record(int channelId, int size) {
        sizes.put(channelId, size);
    }

    public synchronized int getSize(int channelId) {
        return sizes.get(channelId, 0);
    }
}
