package com.cm.gags.view;

import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Moves a player taken from the pool into this view, beneath its cover.
 */
class AttachPlayerTask implements Runnable {
    private final GGYouTubePlayerView view;

    AttachPlayerTask(GGYouTubePlayerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.player == null || view.player.getParent() == view) {
            return;
        }
        if (view.player.getParent() != null) {
            ((ViewGroup) view.player.getParent()).removeView(view.player);
        }
        view.addView(view.player, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
