package com.drarivik.screensavernew;

import android.support.v4.view.ViewPager;

import com.drarivik.screensavernew.view.BaseDetailView;
import com.drarivik.screensavernew.view.VideoDetailView;

/**
 * The page shown takes the player: the last page's video stops, this page's news plays, and the ad
 * of the next placeholder is asked for.
 */
class PageChangeHandler extends ViewPager.SimpleOnPageChangeListener {
    final LockerVideoDetailActivity activity;

    PageChangeHandler(LockerVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (activity.playerView != null) {
            activity.playerView.stop();
        }
        activity.currentPosition = position;
        BaseDetailView view = activity.getDetailView(position);
        activity.playerView = view instanceof VideoDetailView ? ((VideoDetailView) view).getPlayerView() : null;
        if (activity.playerView != null) {
            activity.playerView.setPlayStateListener(activity);
        }
        if (view != null) {
            view.refresh(0);
        }
        activity.loadAdAfter(position);
    }
}
