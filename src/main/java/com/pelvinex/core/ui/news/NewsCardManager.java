package com.pelvinex.core.ui.news;

import com.cmcm.newsviewsdk.sdk.NewsSDKDataSource;

/**
 * The news cards of the cover: refresh has the first channel delivered again to everyone who
 * shows it, from the kept list when it is current.
 */
public class NewsCardManager {
    public static void refresh() {
        NewsSDKDataSource.getInstance().requestChannelWithCache(0);
    }
}
