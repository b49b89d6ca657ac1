package com.pelvinex.core.cover.data.kmessage.provider;

import com.cmcm.newsviewsdk.data.ChannelResultCallback;
import com.cmcm.newsviewsdk.model.FeedItem;
import com.cmcm.newsviewsdk.model.NewsItem;
import com.cmcm.newsviewsdk.sdk.ChannelData;

import java.util.ArrayList;
import java.util.List;

/**
 * News of the channel request of KNormalNewsProvider: new news items are handed to the provider; an
 * answer with nothing new (the kept list) is not.
 */
class NewsChannelCallback implements ChannelResultCallback {
    private final KNormalNewsProvider provider;

    NewsChannelCallback(KNormalNewsProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onResult(int code, List<FeedItem> items) {
        if (code != ChannelData.CODE_OK) {
            return;
        }
        List<NewsItem> news = new ArrayList<NewsItem>();
        if (items != null) {
            for (FeedItem item : items) {
                if (item instanceof NewsItem) {
                    news.add((NewsItem) item);
                }
            }
        }
        provider.handleNewsList(news);
    }
}
