package com.cmcm.onews.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Fades the share icons of a detail page in or out.
 */
public class ShareIconAnimator {
    private static final long DURATION = 250L;

    public void animate(View view, int visibility) {
        if (view == null) {
            return;
        }
        boolean show = visibility == View.VISIBLE;
        AlphaAnimation fade = new AlphaAnimation(show ? 0f : 1f, show ? 1f : 0f);
        fade.setDuration(DURATION);
        view.setVisibility(visibility);
        view.startAnimation(fade);
    }
}
