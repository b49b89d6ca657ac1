package com.cmcm.newsviewsdk.ui.news;

import android.view.View;
import android.view.animation.Animation;

/**
 * Finishes hiding the panel after it slid out: listener told, views removed, showing cleared.
 */
class ShowAnimationListener implements Animation.AnimationListener {
    final NewsDetailLayout layout;

    ShowAnimationListener(NewsDetailLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (layout.listener != null) {
            layout.listener.onDetailHidden();
        }
        layout.setVisibility(View.GONE);
        layout.contentContainer.removeAllViews();
        layout.showing = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
