/*
 * Wraps one feed item for display as news, reading its title, update time, images, source and
 * detail URL from the item's data payload. getType returns THREE_PIC_TYPE for items typed "news"
 * and DEFAULT_TYPE for a null item or any other type.
 */
package com.cmcm.baidu.feed.platform;

import com.cmcm.baidu.feed.bean.response.ResponseBean;

import java.util.List;

public class FeedNewsItem implements INewsItem {

    public ResponseBean.ItemsBean mNews;
    private static final String NEWS_TYPE = "news";

    public FeedNewsItem(ResponseBean.ItemsBean news) {
        // The item is stored as given, even if null; only getType checks for null.
        mNews = news;
    }

    @Override
    public String getNewsTitle() {
        return mNews.getData().getTitle();
    }

    @Override
    public String getUpdateNewsTime() {
        return mNews.getData().getUpdateTime();
    }

    @Override
    public List<String> newsImagesList() {
        return mNews.getData().getImages();
    }

    @Override
    public int getType() {
        // Only THREE_PIC_TYPE is produced for news, whatever the number of images.
        return mNews != null && mNews.getType().equals(NEWS_TYPE) ? THREE_PIC_TYPE : DEFAULT_TYPE;
    }

    @Override
    public String getSource() {
        return mNews.getData().getSource();
    }

    @Override
    public String getNewsClickUrl() {
        return mNews.getData().getDetailUrl();
    }
}
