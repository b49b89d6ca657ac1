package com.pelvinex.core.cover.data.kmessage.provider;

import com.cmcm.newsviewsdk.callback.DataCallback;
import com.cmcm.newsviewsdk.model.FeedItem;
import com.cmcm.newsviewsdk.model.NewsItem;
import com.cmcm.newsviewsdk.sdk.ChannelData;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener of the news data source for KNormalNewsProvider: news that arrived is handed to the
 * provider; the listener is taken off once a request has ended.
 */
class NewsSourceCallback implements DataCallback {
    private final KNormalNewsProvider provider;

    NewsSourceCallback(KNormalNewsProvider provider) {
        this.provider = provider;
    }

    private void deliver(ChannelData data) {
        List<NewsItem> news = new ArrayList<NewsItem>();
        if (data != null && data.newsList != null) {
            for (FeedItem item : data.newsList) {
                if (item instanceof NewsItem) {
                    news.add((NewsItem) item);
                }
            }
        }
        provider.handleNewsList(news);
        provider.unregisterNews();
    }

    private void end() {
        provider.unregisterNews();
    }

    @Override
    public void onDataUpdated(ChannelData data) {
        deliver(data);
    }

    @Override
    public void onChannelDataChecked(ChannelData data) {
        end();
    }

    @Override
    public void onMoreLoaded(ChannelData data) {
        deliver(data);
    }

    @Override
    public void onRefreshed(ChannelData data) {
        deliver(data);
    }

    @Override
    public void onDataReady(ChannelData data) {
        end();
    }

    @Override
    public void onUpdateFailed(ChannelData data) {
        end();
    }

    @Override
    public void onCacheLoaded(ChannelData data) {
        deliver(data);
    }

    @Override
    public void onLoadMore(ChannelData data) {
        end();
    }

    @Override
    public void onLoadError(ChannelData data) {
        end();
    }
}
