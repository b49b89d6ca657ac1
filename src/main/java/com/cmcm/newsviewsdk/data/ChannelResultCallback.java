package com.cmcm.newsviewsdk.data;

import com.cmcm.newsviewsdk.model.FeedItem;

import java.util.List;

/**
 * The result of one channel request, on the main thread: code 1000 with the news new in the answer,
 * 1001 nothing new, other codes a failure (items then null).
 */
public interface ChannelResultCallback {
    void onResult(int code, List<FeedItem> items);
}
