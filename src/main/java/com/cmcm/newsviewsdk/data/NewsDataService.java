package com.cmcm.newsviewsdk.data;

import com.cmcm.newsviewsdk.model.FeedItem;
import com.cmcm.newsviewsdk.model.NewsItem;
import com.cmcm.newsviewsdk.sdk.ChannelData;
import com.cmcm.newsviewsdk.sdk.ChannelRequestCallback;
import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.storage.NewsStorage;
import com.cmcm.onews.transport.NewsTransport;
import com.cmcm.onews.util.BackgroundThread;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches channel news from the news server on the background thread and keeps each channel's
 * list in NewsStorage. Results go to the request's callback with the request kind: 0 first load,
 * 1 refresh, 2 next page, 3 load that may be answered from the kept list.
 */
public class NewsDataService {
    public static final int KIND_LOAD = 0;
    public static final int KIND_REFRESH = 1;
    public static final int KIND_MORE = 2;
    public static final int KIND_CACHED = 3;
    private static final int PAGE_SIZE = 10;

    private volatile boolean stopped;
    private volatile int generation;

    public static ONewsScenario scenarioOf(int channelKey) {
        return ONewsScenario.of((byte) 1, (byte) channelKey, (byte) 0);
    }

    public void requestChannel(int sourceId, int channelKey, ChannelRequestCallback callback) {
        post(KIND_LOAD, channelKey, 0, callback);
    }

    public void requestPage(int sourceId, int channelKey, ChannelRequestCallback callback) {
        post(KIND_MORE, channelKey, 0, callback);
    }

    public void requestChannelData(int sourceId, int channelKey, ChannelRequestCallback callback, int request) {
        post(KIND_REFRESH, channelKey, 0, callback);
    }

    public void requestCachedChannel(int sourceId, int channelKey, int seq, ChannelRequestCallback callback) {
        post(KIND_CACHED, channelKey, seq, callback);
    }

    /**
     * Results of requests still running are dropped; a later request starts the service again.
     */
    public void stop() {
        stopped = true;
        generation++;
    }

    private void post(final int kind, final int channelKey, final int seq, final ChannelRequestCallback callback) {
        stopped = false;
        final int postedGeneration = generation;
        BackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                ChannelData data = fetch(kind, channelKey, seq);
                if (!stopped && postedGeneration == generation && callback != null) {
                    callback.onData(kind, data);
                }
            }
        });
    }

    ChannelData fetch(int kind, int channelKey, int seq) {
        ONewsScenario scenario = scenarioOf(channelKey);
        NewsStorage storage = NewsStorage.getInstance();
        List<ONews> kept = storage.getNews(scenario);
        String channelId = String.valueOf(channelKey);
        if (kind == KIND_CACHED && !kept.isEmpty() && seq != 0 && kept.get(kept.size() - 1).x_seq() == seq) {
            return new ChannelData(ChannelData.CODE_CACHE, channelId, toItems(kept, scenario), 0);
        }
        String mode;
        int from = 0;
        if (kind == KIND_MORE) {
            mode = "more";
            from = kept.isEmpty() ? 0 : kept.get(kept.size() - 1).x_seq();
        } else if (kind == KIND_REFRESH) {
            mode = "refresh";
            from = kept.isEmpty() ? 0 : kept.get(0).x_seq();
        } else {
            mode = "first";
        }
        List<ONews> received = NewsTransport.getInstance().requestChannelNews(scenario, channelKey, mode, from, PAGE_SIZE);
        if (received == null) {
            return new ChannelData(ChannelData.CODE_FAILED, channelId, null, ChannelData.CODE_FAILED);
        }
        if (received.isEmpty() && kind != KIND_LOAD) {
            return new ChannelData(ChannelData.CODE_CACHE, channelId, toItems(kept, scenario), -1);
        }
        List<ONews> all = new ArrayList<>();
        if (kind == KIND_MORE) {
            all.addAll(kept);
            all.addAll(received);
        } else if (kind == KIND_REFRESH) {
            all.addAll(received);
            all.addAll(kept);
        } else {
            all.addAll(received);
        }
        storage.saveNews(scenario, all);
        return new ChannelData(ChannelData.CODE_OK, channelId, toItems(all, scenario), kind == KIND_REFRESH ? received.size() : 0);
    }

    private static List<FeedItem> toItems(List<ONews> news, ONewsScenario scenario) {
        List<FeedItem> items = new ArrayList<>();
        for (ONews n : news) {
            items.add(new NewsItem(n, scenario));
        }
        return items;
    }
}
