package com.cmcm.newsviewsdk;

import com.cms.plugin.locker.R;

/**
 * Animations of the news views.
 */
public final class AnimRes {
    public static final int loading = R.anim.news_loading;
    public static final int rotateDown = R.anim.news_rotate_down;
    public static final int rotateUp = R.anim.news_rotate_up;
}
