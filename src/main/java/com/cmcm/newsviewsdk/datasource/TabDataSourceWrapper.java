package com.cmcm.newsviewsdk.datasource;

import com.cmcm.newsviewsdk.callback.DataCallback;
import com.cmcm.newsviewsdk.model.FeedItem;
import com.cmcm.newsviewsdk.sdk.ChannelData;
import com.cmcm.newsviewsdk.sdk.NewsSDKDataSource;
import com.cmcm.newsviewsdk.ui.news.NewsTabView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tab view's view of NewsSDKDataSource: registers the tab view for results, keeps each
 * channel's latest list and page state, and builds the list a channel shows.
 */
public class TabDataSourceWrapper implements DataCallback {
    private final DataCallback target;
    private NewsTabView tabView;
    private final Map<String, List<FeedItem>> channelData = new HashMap<>();
    private final Map<Integer, Integer> pages = new HashMap<>();

    public TabDataSourceWrapper(DataCallback target) {
        this.target = target;
    }

    public void setTabView(NewsTabView tabView) {
        this.tabView = tabView;
    }

    public void register() {
        NewsSDKDataSource.getInstance().addListener(this);
    }

    public void unregister() {
        NewsSDKDataSource.getInstance().removeListener(this);
        tabView = null;
    }

    public synchronized boolean hasChannelData(String channelId) {
        return channelData.containsKey(channelId);
    }

    /**
     * Starts keeping the channel and asks for its news (answered from the kept list when current).
     */
    public void initChannel(String channelId) {
        synchronized (this) {
            channelData.put(channelId, new ArrayList<FeedItem>());
        }
        try {
            NewsSDKDataSource.getInstance().requestChannelWithCache(Integer.parseInt(channelId));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * The channel's kept list; before the tab view heard of the channel, the data source's.
     */
    public synchronized List<FeedItem> getChannelData(String channelId) {
        List<FeedItem> list = channelData.get(channelId);
        return list != null && !list.isEmpty() ? list : NewsSDKDataSource.getInstance().getChannelCache(channelId);
    }

    public synchronized List<FeedItem> getChannelListOrEmpty(String channelId) {
        List<FeedItem> list = channelData.get(channelId);
        return list == null ? new ArrayList<FeedItem>() : list;
    }

    public synchronized void resetPageState(int channelId) {
        pages.put(channelId, 0);
    }

    public synchronized int getPage(int channelId) {
        Integer page = pages.get(channelId);
        return page == null ? 0 : page;
    }

    /**
     * The rows a channel shows for the given news, in order.
     */
    public List<FeedItem> buildFeed(int channelId, List<FeedItem> news, boolean withImages) {
        return new ArrayList<>(news);
    }

    /**
     * Like buildFeed, counting the rows already shown as pages.
     */
    public List<FeedItem> buildFeedWithCount(int channelId, List<FeedItem> news, boolean withImages, int shownCount) {
        synchronized (this) {
            pages.put(channelId, shownCount);
        }
        return buildFeed(channelId, news, withImages);
    }

    private void keep(ChannelData data) {
        if (data.newsList != null && (data.code == ChannelData.CODE_OK || data.code == ChannelData.CODE_CACHE)) {
            synchronized (this) {
                channelData.put(data.channelId, new ArrayList<>(data.newsList));
            }
        }
    }

    @Override
    public void onDataUpdated(ChannelData data) {
        keep(data);
        target.onDataUpdated(data);
    }

    @Override
    public void onChannelDataChecked(ChannelData data) {
        target.onChannelDataChecked(data);
    }

    @Override
    public void onMoreLoaded(ChannelData data) {
        keep(data);
        target.onMoreLoaded(data);
    }

    @Override
    public void onRefreshed(ChannelData data) {
        keep(data);
        target.onRefreshed(data);
    }

    @Override
    public void onDataReady(ChannelData data) {
        keep(data);
        target.onDataReady(data);
    }

    @Override
    public void onUpdateFailed(ChannelData data) {
        target.onUpdateFailed(data);
    }

    @Override
    public void onCacheLoaded(ChannelData data) {
        keep(data);
        target.onCacheLoaded(data);
    }

    @Override
    public void onLoadMore(ChannelData data) {
        keep(data);
        target.onLoadMore(data);
    }

    @Override
    public void onLoadError(ChannelData data) {
        target.onLoadError(data);
    }
}
