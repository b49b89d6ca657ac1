package com.cmcm.newsviewsdk.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Brings a news page's content in: it slides up a little and fades in.
 */
public class LayoutHelper {
    private static final long DURATION = 300L;
    private static LayoutHelper instance;

    public static synchronized LayoutHelper getInstance() {
        if (instance == null) {
            instance = new LayoutHelper();
        }
        return instance;
    }

    public void animateIn(View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF, 0f));
        set.setDuration(DURATION);
        set.setInterpolator(new DecelerateInterpolator());
        view.startAnimation(set);
    }
}
