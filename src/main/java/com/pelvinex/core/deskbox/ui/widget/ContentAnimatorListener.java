package com.pelvinex.core.deskbox.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The bounce of a tap on the content is over: listeners hear where the drawer rests.
 */
class ContentAnimatorListener extends AnimatorListenerAdapter {
    final ContentClickListener listener;

    ContentAnimatorListener(ContentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        PullUpLayout layout = listener.layout;
        int height = layout.measureContentHeight(false);
        if (height > 0) {
            layout.notifyProgress(Math.min(1f, -layout.getTranslationY() / height));
        }
    }
}
