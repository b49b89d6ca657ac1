package com.cmcm.newsviewsdk.sdk;

import com.cmcm.newsviewsdk.model.FeedItem;

import java.util.List;

/**
 * The result of one channel request: code 1000 new data, 1001 unchanged (cache hit), anything
 * else a failure; state is the failure reason or the position the result concerns (new data of a
 * refresh: the number of new news, which come first).
 */
public class ChannelData {
    public static final int CODE_OK = 1000;
    public static final int CODE_CACHE = 1001;
    public static final int CODE_FAILED = 1002;
    public static final int CODE_NO_NETWORK = 1003;

    public int code;
    public String channelId;
    public List<FeedItem> newsList;
    public int state;

    public ChannelData(int code, String channelId, List<FeedItem> newsList, int state) {
        this.code = code;
        this.channelId = channelId;
        this.newsList = newsList;
        this.state = state;
    }
}
