package com.cm.gags.fragment;

import com.cmcm.onews.pulltorefresh.OnRefreshListener;

/**
 * Pulling the video list down refreshes it; reaching its end loads older videos.
 */
class VideoListRefreshListener implements OnRefreshListener {
    private final GagsVideoListFragment fragment;

    VideoListRefreshListener(GagsVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh() {
        fragment.pullLoadDown();
    }

    @Override
    public void onPullUpToRefresh() {
        fragment.pullLoadUp();
    }
}
