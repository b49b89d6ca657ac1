/*
 * Keeps per-channel news lists in memory and hands data-service results to registered DataCallback
 * listeners on the main thread. Request methods forward to the NewsDataService from NewsViewSdk,
 * each wrapping the channel key in a ChannelRequestCallback bound to this object. ViewHandler
 * takes ChannelData messages posted to handler, updates channelCache, stores the last item's
 * sequence in ChannelSeqCache, and picks a listener method from the message's what and code.
 * requestChannelWithCache later reads that stored sequence back. release empties and nulls the
 * shared state and the singleton, so late messages are dropped and getInstance builds a new
 * object.
 */
package com.cmcm.newsviewsdk.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.IntRange;

import com.cmcm.newsviewsdk.cache.ChannelSeqCache;
import com.cmcm.newsviewsdk.callback.DataCallback;
import com.cmcm.newsviewsdk.data.ChannelResultCallback;
import com.cmcm.newsviewsdk.model.FeedItem;
import com.cmcm.newsviewsdk.data.NewsDataService;
import com.cmcm.newsviewsdk.model.NewsItem;
import com.cmcm.onews.util.BackgroundThread;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 数据层
 */
public class NewsSDKDataSource {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads; release sets it back to null.
     */
    private static volatile NewsSDKDataSource instance;

    // cache data
    volatile Map<String, List<FeedItem>> channelCache;
    private Map<String, List<FeedItem>> pendingCache;

    private int channelId;

    /**
     * A HashSet, so adding the same listener twice registers it once; null after release, which is
     * why each use checks for null first.
     */
    Set<DataCallback> listeners;

    /**
     * Bound to the main looper, so listener callbacks run on the UI thread; ViewHandler treats a
     * non-null value as the sign that release has not yet run.
     */
    Handler handler;

    /**
     * Checks once without the lock for the fast path and again inside it, so two threads racing on
     * first use still build a single instance.
     */
    public static final NewsSDKDataSource getInstance() {
        if (instance == null) {
            synchronized (NewsSDKDataSource.class) {
                if (instance == null) {
                    instance = new NewsSDKDataSource();
                }
            }
        }
        return instance;
    }

    public NewsSDKDataSource() {
        init();
    }

    /**
     * Both maps are ConcurrentHashMaps, which reject null keys and values, so putting a null list
     * into either throws NullPointerException.
     */
    private void init() {
        channelCache = new ConcurrentHashMap<>();
        pendingCache = new ConcurrentHashMap<>();
        handler = new ViewHandler(this, Looper.getMainLooper());
        listeners = new HashSet<>();
    }

    public void loadChannels(Context context, LoadCallback callback, @IntRange(from = 0) int... channels) {
        BackgroundThread.post(new ChannelLoadTask(this, callback, context, channels));
    }

    private void notifyCallback(LoadCallback callback, int code) {
        if (callback != null) {
            callback.onResult(code);
        }
    }

    private NewsDataService getService() {
        return NewsViewSdk.getInstance().getDataService();
    }

    /**
     * request new data
     *
     * @param channelKey
     */
    public void requestChannel(int channelKey) {
        // The request methods share this shape: the channel id from getChannelId, the channel key,
        // and a new ChannelRequestCallback; they differ only in which NewsDataService call they
        // make.
        getService().requestChannel(getChannelId(), channelKey, new ChannelRequestCallback(this, channelKey));
    }

    public void requestChannelPage(int channelKey) {
        getService().requestPage(getChannelId(), channelKey, new ChannelRequestCallback(this, channelKey));
    }

    public void refreshChannel(int channelKey) {
        // The trailing 0 is the request option that requestChannelWithCallback lets callers
        // choose; refresh reaches this with channel key 0.
        getService().requestChannelData(getChannelId(), channelKey, new ChannelRequestCallback(this, channelKey), 0);
    }

    public void requestChannelWithCache(int channelKey) {
        // Looks the sequence up under the decimal string of the key, e.g. channel 7 becomes "7",
        // the same string form that saveLastSeq must have stored it under.
        int seq = ChannelSeqCache.getInstance().getSeq(channelKey + "");
        getService().requestCachedChannel(getChannelId(), channelKey, seq, new ChannelRequestCallback(this, channelKey));
    }

    private List<FeedItem> convertList(List<NewsItem> items) {
        List<FeedItem> list = new ArrayList<>();
        if (items != null) {
            for (NewsItem item : items) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Only the last element counts: for a 20-item list, index 19 supplies the stored x_seq. Null
     * or empty lists leave the stored value as it was. The last element is cast to NewsItem
     * without a check.
     */
    void saveLastSeq(String channelKey, List<FeedItem> feedItems) {
        if (feedItems != null && !feedItems.isEmpty()) {
            NewsItem item = (NewsItem) feedItems.get(feedItems.size() - 1);
            ChannelSeqCache.getInstance().saveSeq(channelKey, item.getNews().x_seq());
        }
    }

    /**
     * Stores the given list object itself, so a list handed out earlier by getChannelCache for
     * this key stops reflecting the cache.
     */
    final void putChannelCache(String channelKey, List<FeedItem> feedItems) {
        if (channelCache != null) {
            channelCache.put(channelKey, feedItems);
        }
    }

    /**
     * An existing list is cleared and refilled in place, so holders of the list from
     * getChannelCache see the new items; a new key stores the passed list itself. feedItems must
     * not be null, since addAll and ConcurrentHashMap.put both throw on null.
     */
    final void updateChannelCache(String channelKey, List<FeedItem> feedItems) {
        if (channelCache != null) {
            if (channelCache.containsKey(channelKey)) {
                List<FeedItem> items = channelCache.get(channelKey);
                if (items != null) {
                    items.clear();
                    items.addAll(feedItems);
                }
            } else {
                channelCache.put(channelKey, feedItems);
            }
        }
    }

    public int getChannelId() {
        return channelId;
    }

    public List<FeedItem> getChannelCache(String channelKey) {
        return channelCache == null ? null : channelCache.get(channelKey);
    }

    public void addListener(DataCallback listener) {
        if (listeners != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(DataCallback listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Clears before nulling so anyone still holding these collections sees them empty. A null
     * handler makes ViewHandler skip messages still queued, and a null instance makes the next
     * getInstance build a new data source.
     */
    public void release() {
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
        if (channelCache != null) {
            channelCache.clear();
            channelCache = null;
        }
        if (pendingCache != null) {
            pendingCache.clear();
            pendingCache = null;
        }
        handler = null;
        instance = null;
    }


    public void refresh() {
        refreshChannel(0);
    }

    /**
     * Request data with the result callback.
     *
     * @param channelId The request channel
     * @param callback  The callback for this request
     * @param request   Request option passed to the data service
     */
    public void requestChannelWithCallback(int channelId, ChannelResultCallback callback, int request) {
        // The parameter named channelId is used as the channel key, while the first argument is
        // still this source's own getChannelId; the caller's callback rides inside the
        // ChannelRequestCallback.
        getService().requestChannelData(
            getChannelId(),
            channelId,
            new ChannelRequestCallback(this, channelId, callback),
            request);
    }

    /**
     * Routes each ChannelData message by what (0 to 3) and then by data.code: 1000 and 1001 choose
     * different listener methods and any other code goes to a failure method. Other what values or
     * a non-ChannelData obj do nothing.
     */
    static class ViewHandler extends Handler {
        final NewsSDKDataSource dataSource;

        public ViewHandler(NewsSDKDataSource dataSource, Looper looper) {
            super(looper);
            this.dataSource = dataSource;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null handler means release has run, so the message is dropped instead of touching
            // the cleared state.
            if (dataSource.handler != null) {
                Object object = msg.obj;
                if (object instanceof ChannelData) {
                    ChannelData data = (ChannelData) object;
                    switch (msg.what) {
                        case 0:
                            // Only code 1000 with a non-empty list counts as new data: the entry
                            // is replaced outright and its last sequence saved. Any other code, or
                            // 1000 with an empty list, goes to onChannelDataChecked.
                            if (data.code == 1000 && data.newsList != null && !data.newsList.isEmpty()) {
                                dataSource.putChannelCache(data.channelId, data.newsList);
                                dataSource.saveLastSeq(data.channelId, data.newsList);
                                if (dataSource.listeners != null) {
                                    for (DataCallback callback : dataSource.listeners) {
                                        callback.onDataUpdated(data);
                                    }
                                }
                            } else {
                                if (dataSource.listeners != null) {
                                    for (DataCallback callback : dataSource.listeners) {
                                        callback.onChannelDataChecked(data);
                                    }
                                }
                            }
                            break;
                        case 1:
                            if (data.code == 1000) {
                                // Fills the cached list in place but leaves the stored sequence
                                // unchanged, unlike cases 0 and 3; case 2 follows the same routing
                                // with onMoreLoaded on success.
                                dataSource.updateChannelCache(data.channelId, data.newsList);
                                if (dataSource.listeners != null) {
                                    for (DataCallback callback : dataSource.listeners) {
                                        callback.onCacheLoaded(data);
                                    }
                                }
                            } else if (data.code == 1001) {
                                if (dataSource.listeners != null) {
                                    for (DataCallback callback : dataSource.listeners) {
                                        callback.onDataReady(data);
                                    }
                                }
                            } else {
                                if (dataSource.listeners != null) {
                                    for (DataCallback callback : dataSource.listeners) {
                                        callback.onUpdateFailed(data);
                                    }
                                }
                            }
                            break;
                        case 2:
                            if (data.code == 1000) {
                                dataSource.updateChannelCache(data.channelId, data.newsList);
                                if (dataSource.listeners != null) {
                                    for (DataCallback callback : dataSource.listeners) {
                                        callback.onMoreLoaded(data);
                                    }
                                }
                            } else if (data.code == 1001) {
                                if (dataSource.listeners != null) {
                                    for (DataCallback callback : dataSource.listeners) {
                                        callback.onDataReady(data);
                                    }
                                }
                            } else {
                                if (dataSource.listeners != null) {
                                    for (DataCallback callback : dataSource.listeners) {
                                        callback.onUpdateFailed(data);
                                    }
                                }
                            }
                            break;
                        case 3:
                            if (data.code == 1000) {
                                // A 15-item list stores item 15's x_seq here. Unlike cases 1 and
                                // 2, code 1001 maps to onLoadMore and other codes to onLoadError.
                                dataSource.updateChannelCache(data.channelId, data.newsList);
                                dataSource.saveLastSeq(data.channelId, data.newsList);
                                if (dataSource.listeners != null) {
                                    for (DataCallback callback : dataSource.listeners) {
                                        callback.onRefreshed(data);
                                    }
                                }
                            } else if (data.code == 1001) {
                                if (dataSource.listeners != null) {
                                    for (DataCallback callback : dataSource.listeners) {
                                        callback.onLoadMore(data);
                                    }
                                }
                            } else {
                                if (dataSource.listeners != null) {
                                    for (DataCallback callback : dataSource.listeners) {
                                        callback.onLoadError(data);
                                    }
                                }
                            }
                            break;
                    }
                }
            }
        }
    }
}
