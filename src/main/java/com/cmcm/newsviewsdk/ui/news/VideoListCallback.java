package com.cmcm.newsviewsdk.ui.news;

/**
 * Keeps the video list of the tab view in the tab view's field while it plays.
 */
class VideoListCallback implements GagsVideoListView.Callback {
    final NewsTabView tabView;

    VideoListCallback(NewsTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onPlayStateChanged(boolean playing) {
        if (playing) {
            tabView.lastShowTime = System.currentTimeMillis();
        }
    }
}
