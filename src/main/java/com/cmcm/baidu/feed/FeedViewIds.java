package com.cmcm.baidu.feed;

import com.cms.plugin.locker.R;

/**
 * Views of the feed pages.
 */
public final class FeedViewIds {
    public static final int container = R.id.morenews_feed_container;
    public static final int titleView = R.id.morenews_feed_title;
    public static final int backView = R.id.morenews_feed_back;
    public static final int webView = R.id.morenews_feed_web_view;
    public static final int retryText = R.id.morenews_feed_retry_text;
    public static final int loadingView = R.id.morenews_feed_loading;
}
