package com.cmcm.baidu.feed;

import com.cms.plugin.locker.R;

/**
 * Layouts of the feed pages.
 */
public final class FeedLayoutIds {
    public static final int feedNewsDetail = R.layout.morenews_feed_news_detail;
    public static final int feedRetry = R.layout.morenews_feed_retry;
}
