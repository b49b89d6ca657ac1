package com.pelvinex.core.util;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations of the cover pages: from offset (a fraction of the view's own height) back to
 * its place.
 */
public class AnimationUtil {
    public static Animation createTranslate(float offset, long duration) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, offset, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(duration);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }

    public static Animation createSlideAnimation(float offset, int duration) {
        return createTranslate(offset, (long) duration);
    }
}
