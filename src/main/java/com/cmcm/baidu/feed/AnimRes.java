package com.cmcm.baidu.feed;

import com.cms.plugin.locker.R;

/**
 * Animations of the feed pages.
 */
public final class AnimRes {
    public static final int loading = R.anim.morenews_feed_loading;
}
